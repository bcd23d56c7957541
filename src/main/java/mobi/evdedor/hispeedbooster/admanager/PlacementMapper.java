/*
 * Relates the four main ad placements to their fill placements. Ids are compared only after each
 * default name goes through AdManager.resolvePlacementId, so server-provided ids are the ones
 * matched.
 */
package mobi.evdedor.hispeedbooster.admanager;

import android.content.Context;

public class PlacementMapper {
	/**
	 * True only for a non-null id equal to one of the four resolved main placements; any other id
	 * gives false.
	 */
	public static boolean isFbPlacement(Context context, String placementId) {
		boolean result = false;
		if(placementId != null) {
			if(AdManager.resolvePlacementId(context, "YOUR_NOTIFY_RECOMMEND_PLACEMENT_ID").equals(placementId) ||
					AdManager.resolvePlacementId(context, "YOUR_NOTIFY_CLEAN_RESULT_PLACEMENT_ID").equals(placementId) ||
					AdManager.resolvePlacementId(context, "YOUR_CLEAN_RESULT_PLACEMENT_ID").equals(placementId) ||
					AdManager.resolvePlacementId(context, "YOUR_BATTERY_LOCKER_PLACEMENT_ID").equals(placementId)) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Returns null for a null id, the resolved fill id for a main placement, and an empty string
	 * otherwise. For example, if the stored crad is P and fill_crad is blank, passing P returns
	 * YOUR_FILL_CLEAN_RESULT_PLACEMENT_ID, because resolvePlacementId falls back to the name
	 * passed in.
	 */
	public static String getFillPlacement(Context context, String placementId) {
		String result = null;
		if(placementId != null) {
			result = "";
			if(AdManager.resolvePlacementId(context, "YOUR_NOTIFY_RECOMMEND_PLACEMENT_ID").equals(placementId)) {
				result = AdManager.resolvePlacementId(context, "YOUR_FILL_NOTIFY_RECOMMEND_PLACEMENT_ID");
			} else if(AdManager.resolvePlacementId(context, "YOUR_NOTIFY_CLEAN_RESULT_PLACEMENT_ID").equals(placementId)) {
				result = AdManager.resolvePlacementId(context, "YOUR_FILL_NOTIFY_CLEAN_RESULT_PLACEMENT_ID");
			} else if(AdManager.resolvePlacementId(context, "YOUR_CLEAN_RESULT_PLACEMENT_ID").equals(placementId)) {
				result = AdManager.resolvePlacementId(context, "YOUR_FILL_CLEAN_RESULT_PLACEMENT_ID");
			} else if(AdManager.resolvePlacementId(context, "YOUR_BATTERY_LOCKER_PLACEMENT_ID").equals(placementId)) {
				result = AdManager.resolvePlacementId(context, "YOUR_FILL_BATTERY_LOCKER_PLACEMENT_ID");
			}
		}
		return result;
	}
}
