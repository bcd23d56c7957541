/*
 * Broadcast receiver built with MainActivity. onReceive ignores its context and intent and acts
 * only through that activity, so every broadcast it is registered for has the same effect.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.evdedor.hispeedbooster.views.FloatingTipsWindow;

/**
 * The service reports that it is now on: the accessibility settings opened for request code 99
 * are closed, which brings the user back to the main screen, and the floating tips go away.
 */
class OpenAccessibilityReceiver extends BroadcastReceiver {
    MainActivity mainActivity;

    OpenAccessibilityReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // finishActivity ends the activity this one started with startActivityForResult and
        // request code 99; if none is open, nothing happens.
        mainActivity.finishActivity(99);
        FloatingTipsWindow.hide();
    }
}
