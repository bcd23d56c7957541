/*
 * Holds the eight ad placement ids a server reply may carry, four main ones and four fill ones,
 * and builds them from a JSON string. Each field starts as an empty string and keeps it when its
 * key is missing, so callers test for blank values rather than null.
 */
package mobi.evdedor.hispeedbooster.admanager;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.evdedor.hispeedbooster.core.net.StringUtil;

public class AdConfig {

	public String notifyRecommendAd = "";
	public String notifyCleanResultAd = "";
	public String cleanResultAd = "";
	public String batteryLockerAd = "";

	public String fillNotifyRecommendAd = "";
	public String fillNotifyCleanResultAd = "";
	public String fillCleanResultAd = "";
	public String fillBatteryLockerAd = "";

	/**
	 * Returns null for blank or unparseable input. Otherwise it returns an object even if no key
	 * matched, so "{}" yields all-empty fields.
	 */
	public static AdConfig parseAdConfig(String json) {
		AdConfig adConfig = null;
		if (!StringUtil.isBlank(json)) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e) {
				return adConfig;
			}
			adConfig = new AdConfig();
			// Each key is read in its own try block, so one missing key does not stop the
			// remaining keys from being read.
			try {
				adConfig.notifyRecommendAd = jsonObject.getString("notify_recommend_ad");
			} catch (JSONException e) {
			}
			try {
				adConfig.notifyCleanResultAd = jsonObject.getString("notify_clean_result_ad");
			} catch (JSONException e) {
			}
			try {
				adConfig.cleanResultAd = jsonObject.getString("clean_result_ad");
			} catch (JSONException e) {
			}
			try {
				adConfig.batteryLockerAd = jsonObject.getString("battery_locker_ad");
			} catch (JSONException e) {
			}
			try {
				adConfig.fillNotifyRecommendAd = jsonObject.getString("fill_notify_recommend_ad");
			} catch (JSONException e) {
			}
			try {
				adConfig.fillNotifyCleanResultAd = jsonObject.getString("fill_notify_clean_result_ad");
			} catch (JSONException e) {
			}
			try {
				adConfig.fillCleanResultAd = jsonObject.getString("fill_clean_result_ad");
			} catch (JSONException e) {
			}
			try {
				adConfig.fillBatteryLockerAd = jsonObject.getString("fill_battery_locker_ad");
			} catch (JSONException e) {
			}
		}
		return adConfig;
	}
}
