/*
 * Handles the result of a notification ad load started by NotificationAdLoader. On success it
 * starts NotificationCacheThread to save the ad to a file, records statistics and marks the
 * notification as shown. On failure or a null ad it restores the last-shown time captured before
 * the load, so a failed load does not use up the interval.
 */
package mobi.evdedor.hispeedbooster.ads;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.notification.AdStatistics;

class NotificationAdCallback implements AdLoadCallback {
    final NotificationAdLoader owner;
    private final Context context;
    private final long startTime;
    private final int adType;

    NotificationAdCallback(NotificationAdLoader notificationAdLoader, Context context, long startTime, int adType) {
        this.owner = notificationAdLoader;
        this.context = context;
        this.startTime = startTime;
        this.adType = adType;
    }

    @Override
    public void onAdLoaded(NativeAd ad, String placementId) {
        if (ad == null) {
            IntervalPrefs.setNotifyCleanLastTime(this.context, this.startTime);
            return;
        }

        NotificationCacheThread cacheThread = new NotificationCacheThread(this, this.context, ad);
        cacheThread.start();

        // Counts the shown ad under this callback's adType before the notification is marked shown
        // again.
        AdStatistics.record(this.context, this.adType, 1);
        IntervalPrefs.markNotifyCleanShown(this.context);

        // Only adType 2 and 1 log events; any other value records statistics without logging.
        if (adType == 2) {
            FuncUploader.recordFunction(this.context, "46");
            FlurryHelper.logEvent("Noti_Memory_High_Monitor");
        } else if (adType == 1) {
            FuncUploader.recordFunction(this.context, "20");
            FlurryHelper.logEvent("Notification_Memory_High");
        }
    }

    @Override
    public void onAdError(NativeAd ad, AdError adError, String placementId) {
        IntervalPrefs.setNotifyCleanLastTime(this.context, this.startTime);
    }
}
