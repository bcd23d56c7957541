package mobi.evdedor.hispeedbooster.memorymonitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import mobi.evdedor.hispeedbooster.core.config.Flags;
import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;
import mobi.evdedor.hispeedbooster.utility.NotifySwitches;

/**
 * The Class MemoryMonitorPrefs.
 */
public class MemoryMonitorPrefs {

	/** The tag. */
	private static String tag = MemoryMonitorPrefs.class.getName();

	/** The running. */
	private static boolean running = false;

	/**
	 * Checks if is running.
	 *
	 * @return true, if is running
	 */
	public static boolean isRunning() {
		// This is an in-memory flag and is not persisted. It resets to false when the process
		// restarts.
		return running;
	}

	/**
	 * Sets the running.
	 *
	 * @param status the new running
	 */
	public static void setRunning(boolean status) {
		running = status;
	}

	/**
	 * Gets the min percent.
	 *
	 * @param context the context
	 * @return the min percent
	 */
	public static int getMinPercent(Context context) {
		// The default of 15 applies until setMinPercent has stored a value.
		return context.getSharedPreferences(
				"SP_Name_Mem_Monitor", Context.MODE_PRIVATE).getInt(
				"sp_memory_monitor_min_percent", 15);
	}

	/**
	 * Sets the min percent.
	 *
	 * @param context the context
	 * @param minPercent the min percent
	 */
	public static void setMinPercent(Context context, int minPercent) {

		// Clamps the value to the range 5..20. Example: 3 is stored as 5 and 25 as 20.
		if (minPercent < 5) {
			minPercent = 5;
		} else if (minPercent > 20) {
			minPercent = 20;
		}

		SharedPreferences sharedPreferences = context
				.getSharedPreferences("SP_Name_Mem_Monitor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("sp_memory_monitor_min_percent",
				minPercent);
		editor.apply();
	}

	/**
	 * Checks if is action allowed.
	 *
	 * @param context the context
	 * @return true, if is action allowed
	 */
	public static boolean isActionAllowed(Context context) {
		boolean status = false;

		// A switch value of 1 means enabled. NotifySwitches also returns 1 when nothing has been
		// stored, so the switch starts out enabled.
		if (NotifySwitches.getCleanNotifySwitch(context) != 1) {
			if (Flags.enabled) {
				Log.d(tag, "notification clean is closed");
			}
		} else if (!IntervalPrefs.isNotifyCleanMinDue(context)) {
			if (Flags.enabled) {
				Log.d(tag, "Action not over time interval");
			}
		} else {
			status = true;
		}

		return status;
	}

	/**
	 * Gets the avail memory percent.
	 *
	 * @param context the context
	 * @return the avail memory percent
	 */
	public static int getAvailMemoryPercent(Context context) {

		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		double availMemory = deviceInfo.getAvailMemory(context);
		double totalMemory = deviceInfo.getTotalMemory(context);

		// Returns 100 when either reading is missing or non-positive. That value can never be at
		// or below the clamped threshold, so no ad is triggered.
		if (totalMemory <= 0 || availMemory <= 0) {
			return 100;
		} else {
			// The result is truncated, not rounded. Example: 299 of 2000 is 14.95%, which gives
			// 14.
			return (int) ((availMemory / totalMemory) * 100);
		}
	}

	/**
	 * Checks if is monitor closed.
	 *
	 * @param context the context
	 * @return true, if is monitor closed
	 */
	public static boolean isMonitorClosed(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"SP_Name_Mem_Monitor", Context.MODE_PRIVATE);

		return sharedPreferences.getBoolean(
				"close_memory_monitor", false);
	}

	/**
	 * Sets the monitor closed.
	 *
	 * @param context the context
	 * @param status the new monitor closed
	 */
	public static void setMonitorClosed(Context context, boolean status) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"SP_Name_Mem_Monitor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putBoolean("close_memory_monitor", status);
		editor.apply();
	}
}
