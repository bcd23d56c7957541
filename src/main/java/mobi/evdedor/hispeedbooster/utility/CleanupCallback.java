/*
 * Callback contract for a cleanup service: start, progress out of a maximum, a result list,
 * finish, and freed bytes.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.content.Context;

import java.util.List;

public interface CleanupCallback {
    void onStart(Context context);

    void onProgress(Context context, int progress, int max);

    void onResult(Context context, List items);

    void onFinish(Context context);

    void onCleaned(Context context, long memoryBytes);
}
