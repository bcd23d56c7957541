/*
 * Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (outside code, not
 * rebuilt): only the members the app calls. App events do nothing.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
