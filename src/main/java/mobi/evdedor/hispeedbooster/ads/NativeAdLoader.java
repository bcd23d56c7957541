/*
 * Wraps one Facebook NativeAd for a placement and loads it on a worker thread. SDK events reach
 * the load and impression listeners through AdEventHandler. load registers the ad in a shared
 * static map, installs FacebookAdListener and ImpressionForwarder, then starts AdLoadThread.
 */
package mobi.evdedor.hispeedbooster.ads;

import android.content.Context;

import com.facebook.ads.NativeAd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mobi.evdedor.hispeedbooster.core.net.NetworkTypeUtil;

public class NativeAdLoader {

    protected Context context;
    protected String placementId;
    String tag = NativeAdLoader.class.getName();
    /**
     * While true, an error 1001 on a CPM placement makes FacebookAdListener start a load of the
     * paired fill placement.
     */
    boolean autoRefresh = true;
    /**
     * Built without a looper argument, so it binds to the looper of the thread that constructs
     * this loader, which must have one. Listener calls run on that thread.
     */
    AdEventHandler handler = new AdEventHandler(this);
    AdLoadCallback loadListener;
    AdEventListener impressionListener;

    public NativeAd nativeAd;
    /**
     * Keyed by placement id and shared by every loader, so a later load for the same placement
     * replaces the earlier ad.
     */
    public static Map adCache = Collections.synchronizedMap(new HashMap());

    public NativeAdLoader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.nativeAd = new NativeAd(this.context, this.placementId);
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public static NativeAd getCachedAd(String placementId) {
        return (NativeAd) adCache.get(placementId);
    }

    public void load() {
        if (NetworkTypeUtil.getNetworkType(this.context) != 0) {
            // The entry is stored before the load finishes, so getCachedAd can return an ad that
            // is still loading or that failed.
            adCache.remove(this.placementId);
            adCache.put(this.placementId, this.nativeAd);
            loadAd();
        }
    }

    protected void loadAd() {
        this.nativeAd.setAdListener(new FacebookAdListener(this));
        this.nativeAd.setImpressionListener(new ImpressionForwarder(this));
        // nativeAd.loadAd() runs on a new thread that has its own Looper.
        new AdLoadThread(this).start();
    }


    public void setLoadListener(AdLoadCallback listener) {
        this.loadListener = listener;
    }


    public void setImpressionListener(AdEventListener listener) {
        this.impressionListener = listener;
    }
}
