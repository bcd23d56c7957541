/*
 * Starts the white-list tip after the water button's animation. isFirstBoost is fixed at
 * construction, and the start and repeat callbacks do nothing. WhiteListTipThread reaches
 * MainActivity through this listener's mainActivity field, which is why the listener passes
 * itself.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.animation.Animation;

/**
 * Listens to the water button's scale animation. When it ends after the grid was shown (a first
 * boost), WhiteListTipThread asks for the white-list tip.
 */
class WaterButtonAnimationListener implements Animation.AnimationListener {
    MainActivity mainActivity;
    private final boolean isFirstBoost;

    WaterButtonAnimationListener(MainActivity mainActivity, boolean isFirstBoost) {
        this.mainActivity = mainActivity;
        this.isFirstBoost = isFirstBoost;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (isFirstBoost) {
            // A new thread on every end, so the 400 ms wait does not block the UI thread that runs
            // this callback.
            new WhiteListTipThread(this).start();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
