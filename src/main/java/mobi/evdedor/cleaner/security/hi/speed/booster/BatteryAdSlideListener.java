/*
 * Reacts to a slide gesture on the battery screen's ad area. Every progress tick hides the ad
 * background and hands the direction to one BatteryLockHandler made per listener. A finished slide
 * triggers the ad install button.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import mobi.evdedor.hispeedbooster.views.ProgressCallback;

class  BatteryAdSlideListener implements ProgressCallback {
    BatteryLockHandler lockHandler;
    ActivityBatteryScreen batteryScreen;
    BatteryAdSlideListener(ActivityBatteryScreen batteryScreen){
        this.batteryScreen = batteryScreen;
        // Created once with the listener, so every tick's thread posts to the same handler.
        lockHandler = new BatteryLockHandler(batteryScreen);
    }
    @Override
    public void onProgress(int direction) {
        batteryScreen.adContainerBg.setVisibility(View.GONE);
        // Each tick starts a new thread that passes direction to lockHandler. onFinish unlocks
        // through the button's own click handler.
        DelayedSlideMessageThread thread = new DelayedSlideMessageThread(lockHandler, direction);
        thread.start();
    }
    @Override
    public void onFinish() {
        batteryScreen.adInstall.performClick();
    }
}
