/*
 * Starts one native ad request on its own thread. It sets the notification state for the
 * placement, registers a fresh NativeAdLoader in AdManager.adCache under the placement id, starts
 * the load, then enters Looper.loop, which keeps the thread running.
 */
package mobi.evdedor.hispeedbooster.admanager;

import android.content.Context;
import android.os.Looper;

import mobi.evdedor.hispeedbooster.notification.BoostState;

class PlacementLoader extends Thread {
	final AdManager adManager;
	private final String placementId;
	private final Context context;
	PlacementLoader(AdManager adManager, Context context, String placementId) {
		this.adManager = adManager;
		this.context = context;
		this.placementId = placementId;
	}

	@Override
	public void run() {
		Looper.prepare();
		NativeAdLoader loader = new NativeAdLoader();
		// Clean-result notification placements set state 1 and recommend notification placements
		// set state 2; other placements leave the state as it was.
		if(AdManager.resolvePlacementId(context, "YOUR_NOTIFY_CLEAN_RESULT_PLACEMENT_ID").equals(placementId) ||
				AdManager.resolvePlacementId(context, "YOUR_FILL_NOTIFY_CLEAN_RESULT_PLACEMENT_ID").equals(placementId)) {
			BoostState.setState(context, 1);
		} else if(AdManager.resolvePlacementId(context, "YOUR_NOTIFY_RECOMMEND_PLACEMENT_ID").equals(placementId) ||
				AdManager.resolvePlacementId(context, "YOUR_FILL_NOTIFY_RECOMMEND_PLACEMENT_ID").equals(placementId)) {
			BoostState.setState(context, 2);
		}
		// The loader is put in the cache before load starts, so a later remove on error and any
		// isAdReady check see this request's loader in place of an earlier one.
		AdManager.adCache.remove(placementId);
		AdManager.adCache.put(placementId, loader);
		loader.load(context, placementId);
		Looper.loop();
	}
}
