/*
 * Starts the lock screen and time tick services only when the activity manager does not already
 * list them as running. Each start method passes the service's class name to isServiceRunning, and
 * if no match is found it sends a startService intent carrying the caller's action string, then
 * logs it. isServiceRunning scans at most 100 running-service entries and compares class names
 * exactly.
 */
package mobi.evdedor.hispeedbooster.core.log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import mobi.evdedor.hispeedbooster.memorymonitor.TimeTickService;

public class ServiceStarter {

	private static String TAG = ServiceStarter.class.getName();

	/**
	 * Start lock screen service
	 */
	public static void startLockScreenService(Context context,
			String actionName) {
		// Skipping a running service means the caller's action is not delivered again to a service
		// that is already up.
		if (!isServiceRunning(context, LockScreenService.class.getName())) {
			Intent intent = new Intent(context, LockScreenService.class);
			intent.setAction(actionName);
			context.startService(intent);
			DebugLog.logError(TAG, "LSService is started");
		}
	}

	/**
	 * Start TimeTick service
	 */
	public static void startTimeTickService(Context context, String actionName) {
		if (!isServiceRunning(context, TimeTickService.class.getName())) {
			Intent intent = new Intent(context, TimeTickService.class);
			intent.setAction(actionName);
			context.startService(intent);
			DebugLog.logError(TAG, "TTService is started");
		}
	}

	public static boolean isServiceRunning(Context thisContext,
			String appServiceClassName) {
		boolean ret = false;

		ActivityManager am = (ActivityManager) thisContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only up to 100 entries are returned, so a matching service beyond that count reads as
		// not running and a start would be sent again.
		List<ActivityManager.RunningServiceInfo> runningServiceInfos = am
				.getRunningServices(100);
		for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
			// Null entries and entries with no component are skipped instead of breaking the scan.
			if (runningServiceInfo != null && runningServiceInfo.service != null) {
				String name = runningServiceInfo.service.getClassName();
				if (name != null && name.equals(appServiceClassName)) {
					ret = true;
					DebugLog.logError(TAG, appServiceClassName + " is running");
					break;
				}
			}
		}
		if (!ret) {
			DebugLog.logError(TAG, appServiceClassName + " is not running");
		}

		return ret;
	}
}
