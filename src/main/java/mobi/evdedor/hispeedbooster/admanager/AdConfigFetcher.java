/*
 * Fetches ad placement ids from a server on a background thread and stores them for later lookup.
 * The request holds device details serialised to JSON and is encoded with a random per-request
 * key. It is sent to the URL list from RequestUrls, and the reply is decoded with that same key
 * before AdConfig parses it. Non-blank ids are written through AdPidStore under short type keys
 * that AdManager.resolvePlacementId reads later. The fetch is skipped when there is no network or
 * when IntervalPrefs says the placement config is not yet due.
 */
package mobi.evdedor.hispeedbooster.admanager;

import android.content.Context;

import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

import mobi.evdedor.hispeedbooster.core.config.Flags;
import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;
import mobi.evdedor.hispeedbooster.core.net.NetworkTypeUtil;
import mobi.evdedor.hispeedbooster.core.net.PayloadCodec;
import mobi.evdedor.hispeedbooster.core.net.RequestEncoder;
import mobi.evdedor.hispeedbooster.core.net.RequestUrls;

public class AdConfigFetcher {
	private String className = getClass().getName();
	private Context context = null;
	/**
	 * Set to true by FetchConfigThread on its worker thread once fetchConfig has returned,
	 * whatever the outcome.
	 */
	public boolean loaded = false;
	public AdConfigFetcher(Context context) {
		this.context = context;
	}

	/**
	 * Runs fetchConfig on a new FetchConfigThread, so the network work never happens on the
	 * calling thread.
	 */
	public void fetchConfigAsync() {
		new FetchConfigThread(this).start();
	}

	/**
	 * The network and interval checks come first, so no payload is built needlessly. The interval
	 * is marked as requested only after send returns, so a send that throws leaves the config due
	 * and a later call will try again.
	 */
	final boolean fetchConfig() {
		int netType = NetworkTypeUtil.getNetworkType(this.context);
		if(netType == 0) {
			return false;
		}
		if(!IntervalPrefs.isPlacementConfigDue(this.context)) {
			return false;
		}
		String payload = buildPayload();
		// The same key encodes the body and decodes the reply, so it must stay unchanged for the
		// whole exchange.
		int key = PayloadCodec.randomKey();
		byte[] requestBody = PayloadCodec.buildRequestBody(payload, key);
		try {
			List urls = RequestUrls.getXppidUrls(this.context);
			String result = new RequestEncoder().send(urls, requestBody);
			IntervalPrefs.markPlacementConfigRequested(this.context);
			// Any exception from send, decode, parse or apply is caught below. A null parse result
			// makes applyConfig return without saving anything.
			result = PayloadCodec.deobfuscate(result, key);
			AdConfig adConfig = AdConfig.parseAdConfig(result);
			applyConfig(this.context, adConfig);
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Only non-null, non-blank ids are saved, so an empty or missing field in the reply keeps
	 * whatever id was stored before rather than erasing it. The store keys nrad, ncrad, crad, blad
	 * and their fill_ forms must match those read in AdManager.resolvePlacementId.
	 */
	private void applyConfig(Context context, AdConfig config) {
		if(config == null) {
			return ;
		}
		if(config.notifyRecommendAd != null && !"".equals(config.notifyRecommendAd.trim())) {
			AdPidStore.saveAdId(context, "nrad", config.notifyRecommendAd);
		}
		if(config.notifyCleanResultAd != null && !"".equals(config.notifyCleanResultAd.trim())) {
			AdPidStore.saveAdId(context, "ncrad", config.notifyCleanResultAd);
		}
		if(config.cleanResultAd != null && !"".equals(config.cleanResultAd.trim())) {
			AdPidStore.saveAdId(context, "crad", config.cleanResultAd);
		}
		if(config.batteryLockerAd != null && !"".equals(config.batteryLockerAd.trim())) {
			AdPidStore.saveAdId(context, "blad", config.batteryLockerAd);
		}
		if(config.fillNotifyRecommendAd != null && !"".equals(config.fillNotifyRecommendAd.trim())) {
			AdPidStore.saveAdId(context, "fill_nrad", config.fillNotifyRecommendAd);
		}
		if(config.fillNotifyCleanResultAd != null && !"".equals(config.fillNotifyCleanResultAd.trim())) {
			AdPidStore.saveAdId(context, "fill_ncrad", config.fillNotifyCleanResultAd);
		}
		if(config.fillCleanResultAd != null && !"".equals(config.fillCleanResultAd.trim())) {
			AdPidStore.saveAdId(context, "fill_crad", config.fillCleanResultAd);
		}
		if(config.fillBatteryLockerAd != null && !"".equals(config.fillBatteryLockerAd.trim())) {
			AdPidStore.saveAdId(context, "fill_blad", config.fillBatteryLockerAd);
		}
	}

	/**
	 * Collects twenty values into one flat JSON object with keys h1 to h20 in fixed order. h14 is
	 * taken from System.currentTimeMillis at call time; the others come from DeviceInfo. On a
	 * JSONException the trace is printed only when Flags.enabled is set, and the stringer's
	 * current text is returned as is.
	 */
	private String buildRequestJson() {
		DeviceInfo deviceinfo = DeviceInfo.getInstance(this.context);
		String h1 = deviceinfo.getH1();
		String h2 = deviceinfo.getH2();
		String h3 = deviceinfo.getH3();
		String h4 = deviceinfo.getH4();
		int h5 = deviceinfo.getH5();
		String h6 = deviceinfo.getH6();
		String h7 = deviceinfo.getH7();
		String h8 = deviceinfo.getH8();
		int h9 = deviceinfo.getH9();
		String h10 = deviceinfo.getH10();
		String h11 = deviceinfo.getH11();
		String h12 = deviceinfo.getH12();
		boolean h13 = deviceinfo.getH13();
		long h14 = System.currentTimeMillis();
		int h15 = deviceinfo.getH15();
		String h16 = deviceinfo.getH16(this.context);
		String h17 = deviceinfo.getH17();
		int h18 = deviceinfo.getH18();
		String h19 = deviceinfo.getH19();
		String h20 = deviceinfo.getH20();
		JSONStringer js = new JSONStringer();
		try {
			js.object();
			js.key("h1");
			js.value(h1);
			js.key("h2");
			js.value(h2);
			js.key("h3");
			js.value(h3);
			js.key("h4");
			js.value(h4);
			js.key("h5");
			js.value(h5);
			js.key("h6");
			js.value(h6);
			js.key("h7");
			js.value(h7);
			js.key("h8");
			js.value(h8);
			js.key("h9");
			js.value(h9);
			js.key("h10");
			js.value(h10);
			js.key("h11");
			js.value(h11);
			js.key("h12");
			js.value(h12);
			js.key("h13");
			js.value(h13);
			js.key("h14");
			js.value(h14);
			js.key("h15");
			js.value(h15);
			js.key("h16");
			js.value(h16);
			js.key("h17");
			js.value(h17);
			js.key("h18");
			js.value(h18);
			js.key("h19");
			js.value(h19);
			js.key("h20");
			js.value(h20);
			js.endObject();
		} catch (JSONException e) {
			if (Flags.enabled) {
				e.printStackTrace();
			}
		}
		return js.toString();
	}
	/**
	 * Passes the JSON through unchanged; encoding happens later in PayloadCodec.buildRequestBody.
	 */
	private String buildPayload() {
		return buildRequestJson();
	}
}
