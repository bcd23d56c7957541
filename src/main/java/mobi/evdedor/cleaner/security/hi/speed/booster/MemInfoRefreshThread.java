/*
 * Worker that picks what the next boost would clear, through BoostUtils, passing mainActivity,
 * 1024, true and mainActivity.previousMemInfo the same way on every branch. The selection runs off
 * the UI thread.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Build;
import android.os.Looper;

import mobi.evdedor.hispeedbooster.utility.BoostUtils;

class  MemInfoRefreshThread extends Thread {
    MainActivity mainActivity;
    MemInfoRefreshThread(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void run() {
        // Gives this thread a looper, so handlers created during the selection calls can be built
        // here.
        Looper.prepare();
        // Above API 22, only the app-based selection runs. Older versions try processes first and
        // fall back to apps when appList stays empty.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            BoostUtils.selectAppsForBoost(mainActivity, 1024, true, mainActivity.previousMemInfo);
        } else {
            BoostUtils.selectProcessesForBoost(mainActivity, 1024, true, mainActivity.previousMemInfo);
            // appList is MainActivity's list, read right after the process pass; a size of 0 sends
            // the same arguments to the app pass.
            if (mainActivity.appList.size() == 0) {
                BoostUtils.selectAppsForBoost(mainActivity, 1024, true, mainActivity.previousMemInfo);
            }
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
