package mobi.evdedor.hispeedbooster.ads;

import android.content.Context;
import android.os.Looper;

import com.facebook.ads.NativeAd;

/**
 * Saves the loaded ad to file "fbadfnca". After caching, its looper is quit and the thread ends.
 */
class NotificationCacheThread extends Thread {
    final NotificationAdCallback callback;
    private final Context context;
    private final NativeAd nativeAd;

    NotificationCacheThread(NotificationAdCallback notificationAdCallback, Context context2, NativeAd nativeAd2) {
        this.callback = notificationAdCallback;
        this.context = context2;
        this.nativeAd = nativeAd2;
    }

    @Override
    public void run() {
        Looper.prepare();
        new NativeAdCache().cacheAd(this.context, this.nativeAd, "fbadfnca");
        Looper.myLooper().quit();
        Looper.loop();
    }
}
