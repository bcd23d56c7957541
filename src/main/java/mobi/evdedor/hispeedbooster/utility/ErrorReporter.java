package mobi.evdedor.hispeedbooster.utility;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;

/**
 * The Class ErrorReporter.
 */
public class ErrorReporter {

	/**
	 * Builds the device params.
	 *
	 * @param context the context
	 * @return the map
	 */
	private static Map buildDeviceParams(Context context) {
		Map map = new HashMap();

		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);

		String model = deviceInfo.getModel();
		String manufacturer = deviceInfo.getManufacturer();
		String osVersion = deviceInfo.getOsVersion();
		int versionCode = deviceInfo.getVersionCode();
		String versionName = deviceInfo.getVersionName();
		String clientId = deviceInfo.getClientId();
		int pid = deviceInfo.getPid();
		String mcc = deviceInfo.getMcc();

		// These key names must match what the Flurry event consumers expect. Do not rename them
		// here alone.
		map.put("clentId", clientId);
		map.put("manufacturer", manufacturer);
		map.put("model", model);
		map.put("osVersion", osVersion);
		// Numbers are turned into strings so that every value in the map is a string.
		map.put("vc", String.valueOf(versionCode));
		map.put("vn", versionName);
		map.put("pid", String.valueOf(pid));
		map.put("mcc", mcc);

		return map;
	}

	/**
	 * Report exception.
	 *
	 * @param context the context
	 * @param ex the ex
	 * @param place the place
	 * @param name the name
	 */
	public static void reportException(Context context, Exception ex,
			String place, String name) {
		// getMessage may return null, and the null is then stored as the "message" value.
		String message = ex.getMessage();
		Map params = buildDeviceParams(context);
		params.put("message", message);
		params.put("place", place);
		// A session is started before every event, because these reports can come from contexts
		// where no session is open.
		FlurryHelper.startSession(context, "YOUR_FLURRY_API_KEY");
		FlurryHelper.logEventWithParams(name, params);
	}

	/**
	 * Report out of memory.
	 *
	 * @param context the context
	 * @param ex the ex
	 * @param place the place
	 * @param name the name
	 */
	public static void reportOutOfMemory(Context context,
			OutOfMemoryError ex, String place, String name) {
		// Same event layout as reportException, so both kinds of error share one parameter set.
		String message = ex.getMessage();
		Map params = buildDeviceParams(context);
		params.put("message", message);
		params.put("place", place);
		FlurryHelper.startSession(context, "YOUR_FLURRY_API_KEY");
		FlurryHelper.logEventWithParams(name, params);
	}

	/**
	 * Log out of memory.
	 *
	 * @param context the context
	 * @param ex the ex
	 * @param place the place
	 * @param name the name
	 */
	public static void logOutOfMemory(Context context,
			OutOfMemoryError ex, String place, String name) {
		// Same body as reportOutOfMemory. Only the name the caller uses differs.
		String message = ex.getMessage();
		Map params = buildDeviceParams(context);
		params.put("message", message);
		params.put("place", place);
		FlurryHelper.startSession(context, "YOUR_FLURRY_API_KEY");
		FlurryHelper.logEventWithParams(name, params);
	}

	/**
	 * Log exception.
	 *
	 * @param context the context
	 * @param ex the ex
	 * @param place the place
	 * @param name the name
	 */
	public static void logException(Context context, Exception ex,
			String place, String name) {
		// Same body as reportException. The event name comes from the caller.
		String message = ex.getMessage();
		Map params = buildDeviceParams(context);
		params.put("message", message);
		params.put("place", place);
		FlurryHelper.startSession(context, "YOUR_FLURRY_API_KEY");
		FlurryHelper.logEventWithParams(name, params);
	}
}
