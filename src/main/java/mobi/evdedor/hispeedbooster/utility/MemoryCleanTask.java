/*
 * AsyncTask that kills the packages the process manager lists and reports how much available
 * memory rose. The callback gets onStart before the work, then onCleaned with the byte count and
 * onFinish afterwards. The background step is padded with sleep to last at least four seconds,
 * whether or not a clean is due.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.app.ActivityManager;
import android.os.AsyncTask;

import java.util.Date;
import java.util.List;

import mobi.evdedor.hispeedbooster.clean.process.ProcessManager;
import mobi.evdedor.hispeedbooster.process.CleanItem;

class MemoryCleanTask extends AsyncTask<Void, Integer, Long> {

    final CoreService service;

    MemoryCleanTask(CoreService service) {
        this.service = service;
    }

    @Override
    protected void onPreExecute() {
        if (service.callback != null) service.callback.onStart(service);
    }

    @Override
    protected Long doInBackground(Void... params) {
        return measureFreedMemory(params);
    }

    @Override
    protected void onPostExecute(Long result) {
        // onCleaned runs before onFinish, so a listener sees the freed amount before the finish
        // signal.
        reportFreedMemory(result);
        if (service.callback != null) service.callback.onFinish(service);
    }

    protected Long measureFreedMemory(Void... params) {


        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        service.activityManager.getMemoryInfo(memoryInfo);

        long availableMemory = memoryInfo.availMem;
        if (BoostUtils.isCleanDue(service)) {
            Date before = new Date();
            List<CleanItem> processes = ProcessManager.getProcesses(service);
            for (CleanItem process : processes) {
                service.killApp(process.packageName);
            }

            service.activityManager.getMemoryInfo(memoryInfo);

            long result = memoryInfo.availMem;
            Date now = new Date();
            // Elapsed time covers only listing and killing; the sleep tops it up. For example,
            // 1,500 ms of work adds a 2,500 ms sleep.
            long elapsed = now.getTime() - before.getTime();
            // The task always takes at least four seconds
            if (elapsed < 4000L) {
                try {
                    Thread.sleep(4000L - elapsed);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Freed bytes are the rise in available memory. For example, 500 MB before and 620 MB
            // after reports 120 MB; the value is negative if available memory fell meanwhile.
            return result - availableMemory;
        } else {
            // When no clean is due, the task still waits four seconds and reports zero freed
            // bytes.
            try {
                Thread.sleep(4000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 0L;
        }
    }

    protected void reportFreedMemory(Long result) {
        if (service.callback != null)
            service.callback.onCleaned(service, result);
    }
}
