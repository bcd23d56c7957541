/*
 * Runs when the boost animation of ActivityOneTapBoost ends. It hides the light image, the
 * animation layout and the main layout once, then hands the result to one of the activity's two
 * handlers. The activity's dismissed flag guards this work, so a repeated end callback does
 * nothing.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import mobi.evdedor.hispeedbooster.utility.BoostUtils;

class BoostAnimationListener implements Animation.AnimationListener {

    final ActivityOneTapBoost activity;

    BoostAnimationListener(ActivityOneTapBoost activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // dismissed is set before any other step, so the hide-and-report sequence runs at most
        // once per activity.
        if (!this.activity.dismissed) {
            this.activity.dismissed = true;
            // Read once here, before saveLoadTime runs, and used for the branch below.
            boolean isCleanDue = BoostUtils.isCleanDue(this.activity);
            this.activity.cleanLightImg.clearAnimation();
            this.activity.cleanLightImg.setVisibility(View.INVISIBLE);
            this.activity.animLayout.setVisibility(View.INVISIBLE);
            this.activity.mainLayout.setVisibility(View.INVISIBLE);
            // No message is posted while the activity is finishing, so no popup is requested for a
            // closing screen.
            if (!this.activity.isFinishing()) {
                // When a clean is due, the load time is saved and cleanedSize goes to
                // cleanedSizeHandler. Otherwise cleanedNullHandler receives message 0.
                if (isCleanDue) {
                    BoostUtils.saveLoadTime(this.activity);
                    Message finishMsg = new Message();
                    finishMsg.obj = this.activity.cleanedSize;
                    this.activity.cleanedSizeHandler.sendMessage(finishMsg);
                } else {
                    this.activity.cleanedNullHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
