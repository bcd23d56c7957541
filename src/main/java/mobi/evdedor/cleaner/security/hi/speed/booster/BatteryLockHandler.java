/*
 * Handles message 1 for ActivityBatteryScreen. It uses msg.arg1 to choose between only hiding the
 * ad container and also clicking adInstall and finishing the screen. Other message codes are
 * ignored.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class  BatteryLockHandler extends Handler{

    /**
     * The screen is held weakly so a queued message does not keep a closed screen in memory.
     */
    private WeakReference screenRef;
    public BatteryLockHandler(ActivityBatteryScreen screen) {
        screenRef = new WeakReference(screen);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int msgId = msg.what;
        ActivityBatteryScreen screen = (ActivityBatteryScreen)screenRef.get();
        // If the screen was already collected, the message is dropped.
        if(screen!=null){
            switch (msgId) {
                case 1:
                    int direction = msg.arg1;
                    // Direction 2 refreshes the locker, clicks unlock and finishes the screen. Any
                    // other direction only refreshes.
                    if(direction==2){
                        screen.hideAdContainer();
                        screen.adInstall.performClick();
                        screen.finish();
                    } else {
                        screen.hideAdContainer();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
