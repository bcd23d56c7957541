/*
 * Background thread that runs MainActivity.loadApps and then tells mainActivity.handler the
 * outcome. It sends message 2 when appList is null or empty and message 1 otherwise; on message 1
 * it also preloads ads and records which kind of load it was.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Looper;

import mobi.evdedor.hispeedbooster.admanager.AdManager;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

class  LoadAppsThread extends Thread {
    MainActivity mainActivity;
    LoadAppsThread(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void run() {
        Looper.prepare();
        mainActivity.loadApps();
        // A null list is treated the same as an empty one.
        if(mainActivity.appList == null || mainActivity.appList.size() == 0) {
            mainActivity.handler.sendEmptyMessage(2);//If it is already optimized
        } else {
            mainActivity.handler.sendEmptyMessage(1);
            AdManager.preloadAds(mainActivity);
            // initialLoad chooses code "36" or "35". It is cleared on every path, so only the next
            // load counts as "36".
            if(mainActivity.initialLoad){
                FuncUploader.recordFunction(mainActivity, "36");
                FlurryHelper.logEvent("Load_App_InitStatus");
            } else {
                FuncUploader.recordFunction(mainActivity, "35");
                FlurryHelper.logEvent("Load_App_Time_To_Load");
            }

        }
        mainActivity.initialLoad = false;
        // quit() comes before loop(), so loop() returns at once and the thread ends after its
        // single pass.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
