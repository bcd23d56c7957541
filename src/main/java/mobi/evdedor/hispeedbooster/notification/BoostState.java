/*
 * Persists which notification flow ran last, in the private preferences "boost_state" under key
 * "state". apply writes asynchronously, so the call returns before the disk write.
 */
package mobi.evdedor.hispeedbooster.notification;

import android.content.Context;

/**
 * Keeps the last notification flow: 1 = notify clean, 2 = notify recommend.
 */
public class BoostState {

	public static void setState(Context context, int state) {
		context.getSharedPreferences("boost_state", Context.MODE_PRIVATE).edit().putInt("state", state).apply();
	}
}
