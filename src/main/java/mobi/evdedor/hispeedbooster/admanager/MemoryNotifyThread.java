/*
 * Handles a loaded notification clean-result ad on a worker thread. It first caches the ad to the
 * "fbadfnca" file, which includes the image downloads in saveAd. Only then does it record the
 * notification in AdStatistics, stamp IntervalPrefs and report the event to FuncUploader and
 * Flurry.
 */
package mobi.evdedor.hispeedbooster.admanager;

import android.os.Looper;

import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.notification.AdStatistics;

class MemoryNotifyThread extends Thread {
	final NativeAdLoader loader;
	MemoryNotifyThread(NativeAdLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		Looper.prepare();
		this.loader.saveAd("fbadfnca");
		AdStatistics.record(this.loader.context, 1, 1);
		IntervalPrefs.markNotifyCleanShown(this.loader.context);
		FuncUploader.recordFunction(this.loader.context, "20");
		FlurryHelper.logEvent("Notification_Memory_High");
		Looper.myLooper().quit();
		Looper.loop();
	}
}
