/*
 * Wraps one Facebook NativeAd request. load creates the ad, attaches load and impression listeners
 * bound to this loader and the placement id, and starts loading. After a successful load,
 * AdLoadListener calls showLoadedAd, notifyMemoryAd or, through CacheAdThread, saveAd; each reads
 * the loaded ad's text and image URLs. saveAd fetches the images and writes everything to a
 * NativeAdCache file.
 */
package mobi.evdedor.hispeedbooster.admanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.ads.NativeAd;

import mobi.evdedor.hispeedbooster.ads.NativeAdCache;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;
import mobi.evdedor.hispeedbooster.utility.ErrorReporter;

public class NativeAdLoader {
	public static String apiKey = "YOUR_API_KEY";
	public NativeAd nativeAd;
	String logTag = "NativeAdRequest";
	Context context;
	/**
	 * The context is stored first because the listeners and saveAd read it later. Exceptions
	 * during setup are only logged, so a failed setup gives this loader no callback.
	 */
	public void load(Context context, String placementId) {
		this.context = context;
		try {
			this.nativeAd = new NativeAd(context, placementId);
			this.nativeAd.setAdListener(new AdLoadListener(this, placementId));
			this.nativeAd.setImpressionListener(new AdImpressionListener(this, placementId));
			try {
				this.nativeAd.loadAd();
			} catch (OutOfMemoryError e) {
				ErrorReporter.logOutOfMemory(this.context, e, "Place_GetSingleNativeAd_LoadAd", "Exception_EventId_Fbad_OutOfMemoryError");
			}
		} catch (Exception e) {
			Log.e(this.logTag, "getSingleNativeAd load failed with exception: " + e.getMessage());
		}
	}
	/**
	 * Reads the cover image and icon without null checks, so it is only reached from onAdLoaded.
	 * The text and URLs captured here are handed to RecommendNotifyThread.
	 */
	final void showLoadedAd() {
		NativeAd.Image cover = this.nativeAd.getAdCoverImage();
		NativeAd.Image icon = this.nativeAd.getAdIcon();
		String coverUrl = cover.getUrl();
		String iconUrl = icon.getUrl();
		String title = this.nativeAd.getAdTitle();
		String subtitle = this.nativeAd.getAdBody();
		new RecommendNotifyThread(this, title, subtitle, coverUrl, iconUrl).start();
	}

	final void notifyMemoryAd() {
		new MemoryNotifyThread(this).start();
	}

	/**
	 * Fetches both images in turn before writing, and is only called from worker threads. A null
	 * bitmap leaves that image field unset instead of stopping the save.
	 */
	final void saveAd(String filePath) {
		NativeAdCache cache = new NativeAdCache();
		Bitmap coverBitmap = BoostUtils.downloadBitmap(this.context, this.nativeAd.getAdCoverImage().getUrl());
		if(coverBitmap != null)
			cache.iconImage = BoostUtils.bitmapToPngBytes(coverBitmap);
		Bitmap iconBitmap = BoostUtils.downloadBitmap(this.context, this.nativeAd.getAdIcon().getUrl());
		if(iconBitmap != null)
			cache.coverImage = BoostUtils.bitmapToPngBytes(iconBitmap);
		cache.title = this.nativeAd.getAdTitle();
		cache.subtitle = this.nativeAd.getAdBody();
		cache.callToAction = this.nativeAd.getAdCallToAction();
		cache.saveToFile(this.context, cache, filePath);
	}
}
