/*
 * Tries the store app's market: link first and falls back to the store's web page when no app
 * handles it. markRated is written after either start returns.
 */
package mobi.evdedor.hispeedbooster.core.net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page for rating and records the visit, after which
 * {@link DeviceInfo#shouldShowRate()} is false.
 */
public class ActivityLauncher {

    public static void launch(Activity activity) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reuses the same ACTION_VIEW intent with only its data changed.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // If this start also throws, markRated below is not reached and the app stays unrated.
            activity.startActivity(intent);
        }
        DeviceInfo.getInstance(activity).markRated();
    }
}
