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

    NotificationCacheThread(NotificationAdCallback callback, Context context, NativeAd nativeAd) {
        this.callback = callback;
        this.context = context;
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        Looper.prepare();
        new NativeAdCache().cacheAd(this.context, this.nativeAd, "fbadfnca");
        Looper.myLooper().quit();
        Looper.loop();
    }
}
