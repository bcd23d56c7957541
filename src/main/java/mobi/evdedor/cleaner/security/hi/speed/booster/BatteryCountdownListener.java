package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import mobi.evdedor.hispeedbooster.views.ProgressCallback;

class  BatteryCountdownListener implements ProgressCallback {
    BatteryLockHandler lockHandler;
    ActivityBatteryScreen batteryScreen;
    BatteryCountdownListener(ActivityBatteryScreen batteryScreen){
        this.batteryScreen = batteryScreen;
        lockHandler = new BatteryLockHandler(batteryScreen);
    }
    @Override
    public void onProgress(int progress) {
        batteryScreen.adContainerBg.setVisibility(View.GONE);
        // Each tick starts a new thread that passes progress to lockHandler. onFinish unlocks
        // through the button's own click handler.
        DelayedMessageThread2 thread = new DelayedMessageThread2(lockHandler, progress);
        thread.start();
    }
    @Override
    public void onFinish() {
        batteryScreen.adInstall.performClick();
    }
}
