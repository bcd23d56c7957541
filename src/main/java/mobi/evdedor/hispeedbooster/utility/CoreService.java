/*
 * Clients bind to get a CoreBinder, register a CleanupCallback, then call startCleaning, which
 * hands this service to a new MemoryCleanTask. onCreate fills activityManager and packageManager
 * before any bind, so killApp and findApplicationInfo can run as soon as a client is connected.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.util.List;

/**
 * Bound service that frees memory in the background and reports to its CleanupCallback.
 */
public class CoreService extends Service {

    CleanupCallback callback;
    ActivityManager activityManager;
    PackageManager packageManager;
    Context context;
    List cachedProcesses;
    boolean busy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = getPackageManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new CoreBinder(this);
    }

    public void setCallback(CleanupCallback callback) {
        this.callback = callback;
    }

    public void startCleaning() {
        new MemoryCleanTask(this).execute();
    }

    void killApp(String packageName) {
        // Kills only the package's background processes and needs the KILL_BACKGROUND_PROCESSES
        // permission; a foreground app keeps running.
        activityManager.killBackgroundProcesses(packageName);
    }

    /**
     * Returns null when the package is not installed.
     */
    ApplicationInfo findApplicationInfo(String packageName) {
        try {
            // Flags 0 asks for the basic ApplicationInfo, without extra metadata.
            return packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
