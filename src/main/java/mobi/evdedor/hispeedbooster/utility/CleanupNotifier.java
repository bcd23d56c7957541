/*
 * Receives cleanup callbacks but acts only on onCleaned. It logs and toasts the freed amount, then
 * schedules the service to stop itself five seconds later. The start, progress, result and finish
 * callbacks are empty.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.content.Context;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;

class CleanupNotifier implements CleanupCallback {

    final CoreService service;

    CleanupNotifier(CoreService service) {
        this.service = service;
    }

    @Override
    public void onCleaned(Context context, long memoryBytes) {

        String text;

        // The platform formatter shortens the byte count into a size string with a unit, which is
        // then substituted into the cleaned string resource.
        text = service.getString(R.string.cleaned, Formatter.formatShortFileSize(service, memoryBytes));

        Log.d("CleanerService", text);
        Toast.makeText(service, text, Toast.LENGTH_LONG).show();

        // Stop the service a few seconds after reporting the result
        new Handler().postDelayed(new StopServiceRunnable(this), 5000);
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onProgress(Context context, int progress, int max) {

    }

    @Override
    public void onResult(Context context, List items) {

    }

    @Override
    public void onFinish(Context context) {

    }

}
