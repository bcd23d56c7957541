/*
 * Cleans up after the flying icon animation in MainActivity. The icon view is captured when the
 * listener is built, so the view removed is the one current at that moment, even if flyingIcon is
 * reassigned later. onAnimationEnd posts this object to mainLayout, and run then performs the
 * removal on the UI thread.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Removes the flying icon from mainLayout once its animation ends. The removal is posted, since
 * a view must not leave its parent while the parent draws it.
 */
class FlyingIconAnimationListener implements Animation.AnimationListener, Runnable {
    MainActivity mainActivity;
    private final ImageView icon;

    FlyingIconAnimationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.icon = mainActivity.flyingIcon;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mainActivity.mainLayout.post(this);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void run() {
        // Runs on a later pass of the UI thread, after the drawing that ended the animation.
        mainActivity.mainLayout.removeView(icon);
    }
}
