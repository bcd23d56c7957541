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
	 * @param paramContext the param context
	 * @return the map
	 */
	private static Map buildDeviceParams(Context paramContext) {
		Map map = new HashMap();

		DeviceInfo localDeviceInfo = DeviceInfo.getInstance(paramContext);

		String model = localDeviceInfo.getModel();
		String manufacturer = localDeviceInfo.getManufacturer();
		String v = localDeviceInfo.getOsVersion();
		int vc = localDeviceInfo.getVersionCode();
		String vn = localDeviceInfo.getVersionName();
		String clientId = localDeviceInfo.getClientId();
		int pid = localDeviceInfo.getPid();
		String mcc = localDeviceInfo.getMcc();

		// These key names must match what the Flurry event consumers expect. Do not rename them
		// here alone.
		map.put("clentId", clientId);
		map.put("manufacturer", manufacturer);
		map.put("model", model);
		map.put("osVersion", v);
		// Numbers are turned into strings so that every value in the map is a string.
		map.put("vc", new StringBuilder(String.valueOf(vc)).toString());
		map.put("vn", vn);
		map.put("pid", new StringBuilder(String.valueOf(pid)).toString());
		map.put("mcc", mcc);

		return map;
	}

	/**
	 * Report exception.
	 *
	 * @param paramContext the param context
	 * @param ex the ex
	 * @param place the place
	 * @param name the name
	 */
	public static void reportException(Context paramContext, Exception ex,
			String place, String name) {
		// getMessage may return null, and the null is then stored as the "message" value.
		String message = ex.getMessage();
		Map params = buildDeviceParams(paramContext);
		params.put("message", message);
		params.put("place", place);
		// A session is started before every event, because these reports can come from contexts
		// where no session is open.
		FlurryHelper.startSession(paramContext, "YOUR_FLURRY_API_KEY");
		FlurryHelper.logEventWithParams(name, params);
	}

	/**
	 * Report out of memory.
	 *
	 * @param paramContext the param context
	 * @param ex the ex
	 * @param place the place
	 * @param name the name
	 */
	public static void reportOutOfMemory(Context paramContext,
			OutOfMemoryError ex, String place, String name) {
		// Same event layout as reportException, so both kinds of error share one parameter set.
		String message = ex.getMessage();
		Map params = buildDeviceParams(paramContext);
		params.put("message", message);
		params.put("place", place);
		FlurryHelper.startSession(paramContext, "YOUR_FLURRY_API_KEY");
		FlurryHelper.logEventWithParams(name, params);
	}

	/**
	 * Log out of memory.
	 *
	 * @param paramContext the param context
	 * @param ex the ex
	 * @param place the place
	 * @param name the name
	 */
	public static void logOutOfMemory(Context paramContext,
			OutOfMemoryError ex, String place, String name) {
		// Same body as reportOutOfMemory. Only the name the caller uses differs.
		String message = ex.getMessage();
		Map params = buildDeviceParams(paramContext);
		params.put("message", message);
		params.put("place", place);
		FlurryHelper.startSession(paramContext, "YOUR_FLURRY_API_KEY");
		FlurryHelper.logEventWithParams(name, params);
	}

	/**
	 * Log exception.
	 *
	 * @param paramContext the param context
	 * @param ex the ex
	 * @param place the place
	 * @param name the name
	 */
	public static void logException(Context paramContext, Exception ex,
			String place, String name) {
		// Same body as reportException. The event name comes from the caller.
		String message = ex.getMessage();
		Map params = buildDeviceParams(paramContext);
		params.put("message", message);
		params.put("place", place);
		FlurryHelper.startSession(paramContext, "YOUR_FLURRY_API_KEY");
		FlurryHelper.logEventWithParams(name, params);
	}
}
