/*
 * Thread that skips loading apps and sends message 2 to mainActivity.handler to show the boosted
 * result. It then records code "34" and the not-time-to-clean event.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Looper;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

class  NotTimeToCleanThread extends Thread {
    MainActivity mainActivity;
    NotTimeToCleanThread(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void run() {
        Looper.prepare();
        mainActivity.handler.sendEmptyMessage(2);
        FuncUploader.recordFunction(mainActivity, "34");
        FlurryHelper.logEvent("MainActivity_Not_Time_To_Clean");
        // quit() comes before loop(), so loop() returns immediately.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
