/*
 * Handles a loaded notification recommend ad on a worker thread. It first caches the ad to the
 * "fbadfnra" file. It then records the ad in AdStatistics with its title, body and image URLs,
 * stamps IntervalPrefs and reports the event to FuncUploader and Flurry.
 */
package mobi.evdedor.hispeedbooster.admanager;

import android.os.Looper;

import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.notification.AdStatistics;

class RecommendNotifyThread extends Thread {
	final NativeAdLoader loader;

	/**
	 * These values are captured in NativeAdLoader.showLoadedAd before the thread starts, so run
	 * does not read them from the ad again.
	 */
	private final String title;
	private final String subtitle;
	private final String coverUrl;
	private final String iconUrl;

	RecommendNotifyThread(NativeAdLoader loader, String title, String subtitle, String coverUrl, String iconUrl) {
		this.loader = loader;
		this.title = title;
		this.subtitle = subtitle;
		this.coverUrl = coverUrl;
		this.iconUrl = iconUrl;
	}

	@Override
	public void run() {
		Looper.prepare();
		this.loader.saveAd("fbadfnra");
		AdStatistics.recordAd(this.loader.context, 0, 2, this.title, this.subtitle, this.coverUrl, this.iconUrl);
		IntervalPrefs.markNotifyAdShown(this.loader.context);
		FuncUploader.recordFunction(this.loader.context, "21");
		FlurryHelper.logEvent("Notification_Recommend_Ad");
		Looper.myLooper().quit();
		Looper.loop();
	}
}
