/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk (outside code, not rebuilt):
 * only the member the app calls. Initialisation does nothing.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
