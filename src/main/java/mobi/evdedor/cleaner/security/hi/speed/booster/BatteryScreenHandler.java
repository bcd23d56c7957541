/*
 * Handler for ActivityBatteryScreen whose only action is hiding the ad container on message 1. The
 * screen is held through a weak reference, and messages that arrive after it is collected do
 * nothing.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class  BatteryScreenHandler extends Handler {

    private WeakReference screenRef;
    public BatteryScreenHandler(ActivityBatteryScreen screen) {
        screenRef = new WeakReference(screen);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int msgId = msg.what;
        ActivityBatteryScreen screen = (ActivityBatteryScreen)screenRef.get();
        if(screen!=null){
            switch (msgId) {
                case 1:
                    screen.hideAdContainer();
                    break;
                default:
                    break;
            }
        }
    }
}
