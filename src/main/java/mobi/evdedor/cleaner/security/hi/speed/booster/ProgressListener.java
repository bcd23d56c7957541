/*
 * Handler owned by ActivityOneTapBoost. A message whose what is 1 starts rotateAnim on
 * cleanLightImg, and any other what is ignored.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, sent once CoreService is connected, starts the rotate animation over the icon.
 */
class ProgressListener extends Handler {

    final ActivityOneTapBoost activity;

    ProgressListener(ActivityOneTapBoost activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // Touches views, so this handler must be bound to the UI thread's looper.
            this.activity.cleanLightImg.startAnimation(this.activity.rotateAnim);
        }
    }
}
