/*
 * Persists server-provided placement ids in the private "adpids" preferences, keyed by short type
 * names. getAdId returns an empty string for a key never saved. saveAdId writes with apply,
 * overwriting any earlier value without waiting for the disk write.
 */
package mobi.evdedor.hispeedbooster.admanager;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPidStore {

	public static String getAdId(Context context, String adType) {
		SharedPreferences prefs = context.getSharedPreferences("adpids", Context.MODE_PRIVATE);
		return prefs.getString(adType, "");
	}
	public static void saveAdId(Context context, String adType, String adId) {
		SharedPreferences prefs = context.getSharedPreferences("adpids", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(adType, adId);
		ed.apply();
	}

}
