/*
 * Receives load results from the Facebook native ad SDK for one placement and routes each loaded
 * ad by its placement. Result-page ads are cached to a file, notification recommend ads lead to a
 * recommend notification, and notification clean-result ads lead to a memory notification.
 * Failures are logged, reported to FuncUploader and Flurry, and drop the placement's entry from
 * AdManager.adCache. Clicks on notification ads are logged to Flurry.
 */
package mobi.evdedor.hispeedbooster.admanager;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

class AdLoadListener implements AdListener {
	final NativeAdLoader loader;
	private final String placementId;
	AdLoadListener(NativeAdLoader loader, String placementId) {
		this.loader = loader;
		this.placementId = placementId;
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		// Builds a compact code from the SDK error; for example, code 1001 with message "a b"
		// becomes "1001_a_b". It is used both in the log and as the Flurry event parameter.
		String errorCode = new StringBuilder(String.valueOf(adError.getErrorCode())).append("_").append(adError.getErrorMessage().replace(" ", "_")).toString();
		Log.e(this.loader.logTag, "facebook ad error code: " + errorCode);
		Log.e(this.loader.logTag, "failed placement id: " + this.placementId);
		FuncUploader.recordFunction(this.loader.context, "22");
		FlurryHelper.logEventWithParam("Facebook_Ad_Load_Fail", errorCode);
		// Removing the entry makes AdManager.isAdReady report false for this placement until a new
		// request is registered.
		AdManager.adCache.remove(this.placementId);

		// On error 1001 the matching fill placement is requested instead
		if(1001 == adError.getErrorCode()) {
			// Only ids equal to one of the four resolved main placements pass this check. A fill
			// id that differs from all of them gets no further request, so the fallback is tried
			// once per failure of a main placement.
			if(PlacementMapper.isFbPlacement(this.loader.context, this.placementId)) {
				String fillPlacementId = PlacementMapper.getFillPlacement(this.loader.context, this.placementId);
				if(fillPlacementId != null && !"".equals(fillPlacementId)) {
					AdManager manager = new AdManager();
					manager.loadAdAsync(this.loader.context, fillPlacementId);
				}
			}
		}
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Only the ad held by this listener's loader is handled; a different ad is logged and
		// ignored.
		if (ad != this.loader.nativeAd) {
			Log.e(this.loader.logTag, "ad != nativeAd");
		} else {

			// Result-page ads are cached on a separate CacheAdThread because saveAd downloads both
			// images before writing.
			if(AdManager.resolvePlacementId(this.loader.context, "YOUR_CLEAN_RESULT_PLACEMENT_ID").equals(this.placementId) ||
					AdManager.resolvePlacementId(this.loader.context, "YOUR_FILL_CLEAN_RESULT_PLACEMENT_ID").equals(this.placementId)) {
				new CacheAdThread(this).start();
			} else if(AdManager.resolvePlacementId(this.loader.context, "YOUR_NOTIFY_RECOMMEND_PLACEMENT_ID").equals(this.placementId) ||
					AdManager.resolvePlacementId(this.loader.context, "YOUR_FILL_NOTIFY_RECOMMEND_PLACEMENT_ID").equals(this.placementId)) {
				this.loader.showLoadedAd();
			} else if(AdManager.resolvePlacementId(this.loader.context, "YOUR_NOTIFY_CLEAN_RESULT_PLACEMENT_ID").equals(this.placementId) ||
					AdManager.resolvePlacementId(this.loader.context, "YOUR_FILL_NOTIFY_CLEAN_RESULT_PLACEMENT_ID").equals(this.placementId)) {
				this.loader.notifyMemoryAd();
			} else {
				Log.e(this.loader.logTag, "Unknown placementId");
			}
		}
	}

	@Override
	public void onAdClicked(Ad ad) {
		if(AdManager.resolvePlacementId(this.loader.context, "YOUR_NOTIFY_RECOMMEND_PLACEMENT_ID").equals(this.placementId) ||
				AdManager.resolvePlacementId(this.loader.context, "YOUR_FILL_NOTIFY_RECOMMEND_PLACEMENT_ID").equals(this.placementId)) {
			FlurryHelper.logEvent("Noti_Recommend_Ad_Click");
		} else if(AdManager.resolvePlacementId(this.loader.context, "YOUR_NOTIFY_CLEAN_RESULT_PLACEMENT_ID").equals(this.placementId) ||
				AdManager.resolvePlacementId(this.loader.context, "YOUR_FILL_NOTIFY_CLEAN_RESULT_PLACEMENT_ID").equals(this.placementId)) {
			FlurryHelper.logEvent("Noti_Boost_Ad_Click");
		}
	}
}
