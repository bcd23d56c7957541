/*
 * Each recordFunction call raises one id's counter and, if no upload is in flight and
 * IntervalPrefs says one is due, starts UploadThread. upload snapshots every counter, sends them,
 * and under the class lock subtracts exactly the snapshot, so counts recorded while the request
 * was out survive. The sending flag, read and written only under the class lock, allows at most
 * one upload thread at a time.
 */
package mobi.evdedor.hispeedbooster.core.log;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;

import mobi.evdedor.hispeedbooster.core.config.Flags;
import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;
import mobi.evdedor.hispeedbooster.core.net.PayloadCodec;
import mobi.evdedor.hispeedbooster.core.net.RequestEncoder;
import mobi.evdedor.hispeedbooster.core.net.RequestUrls;

/**
 * Counts how often each function id is used, in prefs "func_counts", and sends the counts to the
 * func URLs (deflated JSON {"clientId", "versionCode", "counts": {id: count}}) once the function
 * interval is due. Sent counts are taken off only when the server answered.
 */
public class FuncUploader {

    /**
     * Set by recordFunction when a thread starts and cleared at the end of upload; both happen
     * under FuncUploader.class.
     */
    private static boolean sending = false;

    public static synchronized void recordFunction(Context context, String funcId) {
        SharedPreferences counts = context.getSharedPreferences("func_counts", Context.MODE_PRIVATE);
        // Written synchronously, so a new count is on disk before any upload snapshot can read it.
        counts.edit().putInt(funcId, counts.getInt(funcId, 0) + 1).commit();
        if (!sending && IntervalPrefs.isFuncDue(context)) {
            sending = true;
            // The application context is passed, so the thread does not hold on to an Activity.
            new UploadThread(context.getApplicationContext()).start();
        }
    }

    private static void upload(Context context) {
        SharedPreferences counts = context.getSharedPreferences("func_counts", Context.MODE_PRIVATE);
        // Snapshot of the counts at send time; only these amounts are taken off afterwards.
        Map<String, ?> sent = counts.getAll();
        boolean answered = false;
        try {
            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            JSONObject json = new JSONObject();
            json.put("clientId", deviceInfo.getClientId());
            json.put("versionCode", deviceInfo.getVersionCode());
            json.put("counts", new JSONObject(sent));
            // answered turns true only when send returns without throwing.
            new RequestEncoder().send(RequestUrls.getFuncUrls(context), PayloadCodec.deflate(json.toString()));
            answered = true;
        } catch (Exception e) {
            if (Flags.enabled) {
                e.printStackTrace();
            }
        }
        synchronized (FuncUploader.class) {
            if (answered) {
                SharedPreferences.Editor editor = counts.edit();
                for (Map.Entry<String, ?> entry : sent.entrySet()) {
                    // Subtracts the snapshot from the current value. For example, a snapshot of 3
                    // for id "2" with a current value of 5 leaves 2; a current value of 3 leaves
                    // 0, and the key is removed.
                    int left = counts.getInt(entry.getKey(), 0) - (Integer) entry.getValue();
                    if (left > 0) {
                        editor.putInt(entry.getKey(), left);
                    } else {
                        editor.remove(entry.getKey());
                    }
                }
                editor.commit();
            }
            // Marked whether or not the server answered, so a failed upload waits a full interval
            // before the next try, with the unsent counts kept.
            IntervalPrefs.markFuncRequested(context);
            // Cleared inside the lock, so a concurrent recordFunction either sees the flag still
            // set or may start the next upload.
            sending = false;
        }
    }

    private static class UploadThread extends Thread {
        private final Context context;

        UploadThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            upload(context);
        }
    }
}
