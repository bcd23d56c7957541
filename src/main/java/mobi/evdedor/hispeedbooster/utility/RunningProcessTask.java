/*
 * AsyncTask that lists the running app processes with label, icon, system flag and private memory.
 * It stores the list as the service's cached processes and hands it to onResult. It publishes
 * progress before the loop and once per process, and never calls onFinish. The busy flag is
 * cleared after the result is delivered.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;

class RunningProcessTask extends AsyncTask<Void, Integer, List> {

    final CoreService service;

    /**
     * Never reset; an AsyncTask instance executes only once, so each run starts from zero.
     */
    private int processedCount = 0;


    RunningProcessTask(CoreService service) {
        this.service = service;
    }

    @Override
    protected void onPreExecute() {
        if (service.callback != null) service.callback.onStart(service);
    }

    @Override
    protected List doInBackground(Void... params) {

        return loadRunningProcesses(params);
    }

    @Override
    protected void onPostExecute(List result) {
        reportResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        reportProgress(progress);
    }


    protected List loadRunningProcesses(Void... params) {


        // The cached list is replaced at the start, so code reading it during the scan can see a
        // partly filled list.
        service.cachedProcesses = new ArrayList<ProcessEntry>();

        List<ActivityManager.RunningAppProcessInfo> processInfoList = service.activityManager.getRunningAppProcesses();

        // Progress starts at 0 of the total, then gives each process's 1-based position; three
        // processes report 0/3, 1/3, 2/3, 3/3.
        publishProgress(0, processInfoList.size());

        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processInfoList) {
            publishProgress(++processedCount, processInfoList.size());
            ProcessEntry process = new ProcessEntry(runningAppProcessInfo.processName, runningAppProcessInfo.pid, runningAppProcessInfo.uid);
            try {
                // The process name is looked up as a package name, which matches an app's main
                // process; a name that is not an installed package throws and takes the catch
                // path.
                ApplicationInfo application = service.packageManager.getApplicationInfo(runningAppProcessInfo.processName, 0);
                if ((application.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    process.isSystem = true;
                } else {

                    process.isSystem = false;
                }
                Drawable icon = application.loadIcon(service.packageManager);

                String label = application.loadLabel(service.packageManager).toString();
                process.icon = icon;
                process.label = label;
            } catch (PackageManager.NameNotFoundException nnf) {
                // Sub-processes ("package:name") take the icon of their package
                if (runningAppProcessInfo.processName.indexOf(":") != -1) {
                    // The part before the first colon is resolved through the service's lookup; a
                    // null result falls back to the launcher icon.
                    ApplicationInfo info = service.findApplicationInfo(runningAppProcessInfo.processName.split(":")[0]);
                    if (info != null)
                        process.icon = info.loadIcon(service.packageManager);
                    else
                        process.icon = service.context.getResources().getDrawable(R.drawable.ic_launcher);
                } else {
                    process.icon = service.context.getResources().getDrawable(R.drawable.ic_launcher);
                }
                // Every unresolved process is marked as system and labelled with its raw process
                // name.
                process.isSystem = true;
                process.label = runningAppProcessInfo.processName;

            }
            //Get private memory usage and convert it to bytes
            process.memoryBytes = service.activityManager.getProcessMemoryInfo(new int[]{runningAppProcessInfo.pid})[0].getTotalPrivateDirty() * 1024;

            // Private dirty memory comes in kilobytes, so the multiplication by 1024 turns 2,048
            // KB into 2,097,152 bytes.
            service.cachedProcesses.add(process);
        }
        return service.cachedProcesses;

    }


    protected void reportProgress(Integer... progress) {
        // progress[0] is the count handled and progress[1] is the total, matching the
        // publishProgress calls.
        if (service.callback != null) service.callback.onProgress(service, progress[0], progress[1]);

    }

    protected void reportResult(List result) {
        if (service.callback != null)
            service.callback.onResult(service, result);
        service.busy = false;
    }


}
