/*
 * Starts native ad loads on worker threads and keeps, per placement id, the loader of the latest
 * request in the shared adCache map. Other classes use it to check whether an ad is ready, to read
 * the loaded NativeAd, and to turn a default placement name into the server-provided id stored by
 * AdPidStore. preloadAds combines these: it loads a new result-page ad only when no recent one is
 * already ready.
 */
package mobi.evdedor.hispeedbooster.admanager;

import android.content.Context;

import com.facebook.ads.NativeAd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mobi.evdedor.hispeedbooster.ads.NativeAdCache;
import mobi.evdedor.hispeedbooster.core.net.NetworkTypeUtil;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;

public class AdManager {
	/**
	 * Maps placement id to the NativeAdLoader of the latest request. PlacementLoader replaces
	 * entries and AdLoadListener removes them on error; each single get, put and remove is
	 * synchronized because several threads use the map.
	 */
	public static Map adCache = Collections.synchronizedMap(new HashMap());

	String tag = "AdProccessor";

	public AdManager() {
	}

	/**
	 * Does nothing when the network type is 0. Otherwise the load runs on a new PlacementLoader
	 * thread and this method returns at once.
	 */
	public void loadAdAsync(Context context, String placementId) {
		int netType = NetworkTypeUtil.getNetworkType(context);
		if(netType == 0) {
			return;
		}
		PlacementLoader loader = new PlacementLoader(this, context, placementId);
		loader.start();
	}

	/**
	 * Returns null when the placement was never requested or its entry was removed. A non-null ad
	 * may still be loading, so isAdReady is the check for a usable ad.
	 */
	public NativeAd getNativeAd(String placementId) {
		NativeAd result = null;
		NativeAdLoader holder = (NativeAdLoader)adCache.get(placementId);
		if(holder != null) {
			result = holder.nativeAd;
		}
		return result;
	}

	public static boolean isAdReady(String placementId) {
		boolean result = false;
		NativeAdLoader holder = (NativeAdLoader)adCache.get(placementId);
		if(holder != null) {
			NativeAd ad = holder.nativeAd;
			if(ad != null && ad.isAdLoaded()) {
				result = true;
			}
		}
		return result;
	}

	// A new load is skipped while a result-page ad is ready and its cached copy is at most five minutes old.
	public static boolean isLoadAllowed(Context context) {
		// If a ready ad's cache file was saved 200000 ms ago the load is skipped, and at 300001 ms
		// it is allowed again. With no ready ad, or when loadFromFile returns null, loading is
		// allowed.
		boolean result = true;
		String mainPid = resolvePlacementId(context, "YOUR_CLEAN_RESULT_PLACEMENT_ID");
		String fillPid = resolvePlacementId(context, "YOUR_FILL_CLEAN_RESULT_PLACEMENT_ID");
		if(isAdReady(mainPid) || isAdReady(fillPid)) {
			NativeAdCache cache = new NativeAdCache().loadFromFile(context, "fbadcra");
			if(cache != null) {
				long lastAdTime = cache.savedAt;
				long now = System.currentTimeMillis();
				if(now - lastAdTime <= 300000L) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * The network and freshness checks come first, so an existing cache file is deleted only when
	 * a new load is about to start.
	 */
	public static void preloadAds(Context context) {
		int netType = NetworkTypeUtil.getNetworkType(context);
		if(netType == 0) {
			return;
		}

		if(!isLoadAllowed(context)) {
			return ;
		}

		AdManager adman = new AdManager();
		// The old result-page cache is removed before the new request, so once CacheAdThread
		// writes, the file holds the ad from the latest load.
		BoostUtils.deleteCachedFile(context, "fbadcra");
		// Only the main result-page placement is requested here; AdLoadListener tries its fill
		// placement if this load fails with code 1001.
		adman.loadAdAsync(context, resolvePlacementId(context, "YOUR_CLEAN_RESULT_PLACEMENT_ID"));
	}

	// Returns the server-provided placement id stored for the given default id, or the default id itself.
	public static String resolvePlacementId(Context context, String placementId) {
		String result = "";
		if("YOUR_CLEAN_RESULT_PLACEMENT_ID".equals(placementId)) {
			result = AdPidStore.getAdId(context, "crad");
		} else if("YOUR_NOTIFY_CLEAN_RESULT_PLACEMENT_ID".equals(placementId)) {
			result = AdPidStore.getAdId(context, "ncrad");
		} else if("YOUR_NOTIFY_RECOMMEND_PLACEMENT_ID".equals(placementId)) {
			result = AdPidStore.getAdId(context, "nrad");
		} else if("YOUR_BATTERY_LOCKER_PLACEMENT_ID".equals(placementId)) {
			result = AdPidStore.getAdId(context, "blad");
		}
		// No input matches both a main and a fill name, so at most one branch of the two chains
		// sets result.
		if("YOUR_FILL_CLEAN_RESULT_PLACEMENT_ID".equals(placementId)) {
			result = AdPidStore.getAdId(context, "fill_crad");
		} else if("YOUR_FILL_NOTIFY_CLEAN_RESULT_PLACEMENT_ID".equals(placementId)) {
			result = AdPidStore.getAdId(context, "fill_ncrad");
		} else if("YOUR_FILL_NOTIFY_RECOMMEND_PLACEMENT_ID".equals(placementId)) {
			result = AdPidStore.getAdId(context, "fill_nrad");
		} else if("YOUR_FILL_BATTERY_LOCKER_PLACEMENT_ID".equals(placementId)) {
			result = AdPidStore.getAdId(context, "fill_blad");
		}
		// A missing or blank stored id falls back to the name passed in, and stored ids are
		// trimmed. For example, YOUR_CLEAN_RESULT_PLACEMENT_ID is returned unchanged until a crad
		// value is saved, and any name not listed above is also returned unchanged.
		if(result == null || "".equals(result.trim())) {
			result = placementId;
		} else {
			result = result.trim();
		}
		return result;
	}
}
