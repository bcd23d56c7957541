/*
 * Logs a Flurry impression event when a native ad from a notification placement is shown, mapping
 * the main and the fill id of a placement to one event name. Placement ids are resolved again on
 * each callback, so the currently stored ids are the ones compared. Impressions from the
 * result-page and battery placements log nothing.
 */
package mobi.evdedor.hispeedbooster.admanager;

import com.facebook.ads.Ad;
import com.facebook.ads.ImpressionListener;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;

class AdImpressionListener implements ImpressionListener {
	final NativeAdLoader loader;
	private final String placementId;
	AdImpressionListener(NativeAdLoader loader, String placementId) {
		this.loader = loader;
		this.placementId = placementId;
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		if(AdManager.resolvePlacementId(this.loader.context, "YOUR_NOTIFY_RECOMMEND_PLACEMENT_ID").equals(this.placementId) ||
				AdManager.resolvePlacementId(this.loader.context, "YOUR_FILL_NOTIFY_RECOMMEND_PLACEMENT_ID").equals(this.placementId)) {
			FlurryHelper.logEvent("Noti_Recommend_Ad_Imp");
		} else if(AdManager.resolvePlacementId(this.loader.context, "YOUR_NOTIFY_CLEAN_RESULT_PLACEMENT_ID").equals(this.placementId) ||
				AdManager.resolvePlacementId(this.loader.context, "YOUR_FILL_NOTIFY_CLEAN_RESULT_PLACEMENT_ID").equals(this.placementId)) {
			FlurryHelper.logEvent("Noti_Boost_Ad_Imp");
		}
	}
}
