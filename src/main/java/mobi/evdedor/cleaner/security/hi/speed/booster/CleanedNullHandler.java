/*
 * Shows the activity's popup with the plain cleanedNull string when a message arrives. The message
 * contents are ignored, and BoostAnimationListener posts message 0 here when no clean is due.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;

class CleanedNullHandler extends Handler {

    final ActivityOneTapBoost activity;

    CleanedNullHandler(ActivityOneTapBoost activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String cleaned = this.activity.getString(R.string.cleanedNull);
        SpannableStringBuilder builder = new SpannableStringBuilder(cleaned);
        this.activity.showPopup(builder);
    }
}
