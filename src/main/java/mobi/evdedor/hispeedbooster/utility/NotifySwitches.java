package mobi.evdedor.hispeedbooster.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Class NotifySwitches.
 */
public class NotifySwitches {

	/**
	 * Sets the notify switch.
	 *
	 * @param context the context
	 * @param type the type
	 */
	public static void setNotifySwitch(Context context, int type) {
		int status = 0;
		String field = "";

		// Types: 1 turns recommend off, 2 turns it on, 3 turns clean off, 4 turns it on. A stored
		// 1 means on and 0 means off.
		switch (type) {
			case 1: 
				status = 0;
				field = "sp_field_switch_notify_recommend";
				break;
			case 2: 
				status = 1;
				field = "sp_field_switch_notify_recommend";
				break;
			case 3: 
				status = 0;
				field = "sp_field_switch_notify_clean";
				break;
			case 4: 
				status = 1;
				field = "sp_field_switch_notify_clean";
				break;
		}

		SharedPreferences prefs = context.getSharedPreferences("sp_switches", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(field, status);
		// commit writes to disk before it returns, unlike the apply used in MemoryMonitorPrefs.
		editor.commit();
	}

	/**
	 * Gets the clean notify switch.
	 *
	 * @param context the context
	 * @return the clean notify switch
	 */
	public static int getCleanNotifySwitch(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("sp_switches", Context.MODE_PRIVATE);
		// The default of 1 means clean notifications are on until the user turns them off.
		return prefs.getInt("sp_field_switch_notify_clean", 1);
	}

	/**
	 * Gets the recommend switch.
	 *
	 * @param context the context
	 * @return the recommend switch
	 */
	public static int getRecommendSwitch(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("sp_switches", Context.MODE_PRIVATE);
		// The default of 1 means recommend notifications are on until the user turns them off.
		return prefs.getInt("sp_field_switch_notify_recommend", 1);
	}
}
