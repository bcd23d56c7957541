/*
 * Runs one boost away from the UI thread. It stores the available memory in
 * AppDataLoader.memoryBefore, kills background apps through BoostUtils, waits, then opens
 * ActivityBoostResult. memoryBefore is read before the kill, so it holds the value from before the
 * boost.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.Intent;
import android.os.Looper;

import mobi.evdedor.hispeedbooster.support.AppDataLoader;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;

class  KillBackgroundAppsThread extends Thread {
    MainActivity mainActivity;
    KillBackgroundAppsThread(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void run() {
        // prepare() allows handlers on this thread. The looper is quit before the closing loop(),
        // so run() returns once the result screen is started.
        Looper.prepare();
        //更新列表
        AppDataLoader.memoryBefore = AppDataLoader.getAvailableMemory(MainActivity.sContext);
        // Runs here rather than on the UI thread, since the blocking sleep that follows would
        // otherwise freeze the screen.
        BoostUtils.killBackgroundApps(mainActivity);
        try {
            // Waits one second after killing background apps before the result screen opens.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(mainActivity, ActivityBoostResult.class);
        // The result screen is started from this worker through mainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActivity.startActivity(intent);
        Looper.myLooper().quit();
        Looper.loop();
    }
}
