package mobi.evdedor.hispeedbooster.admanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.ads.NativeAd;

import mobi.evdedor.hispeedbooster.ads.NativeAdCache;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;
import mobi.evdedor.hispeedbooster.utility.ErrorReporter;

/**
 * One instance per request; the listeners and notify threads reach context and nativeAd through
 * it.
 */
public class NativeAdLoader {
	public static String apiKey = "YOUR_API_KEY";
	public NativeAd nativeAd;
	String logTag = "NativeAdRequest";
	Context context;
	public void load(Context context, String placementId) {
		this.context = context;
		try {
			// Exceptions here are only logged; the cache entry stays in place, possibly with
			// nativeAd null.
			this.nativeAd = new NativeAd(context, placementId);
			this.nativeAd.a(new AdLoadListener(this, placementId));
			this.nativeAd.a(new AdImpressionListener(this, placementId));
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch to be
			// reported.
			try {
				this.nativeAd.b();
			} catch (OutOfMemoryError e) {
				ErrorReporter.logOutOfMemory(this.context, e, "Place_GetSingleNativeAd_LoadAd", "Exception_EventId_Fbad_OutOfMemoryError");
			}
		} catch (Exception e) {
			Log.e(this.logTag, "getSingleNativeAd load failed with exception: " + e.getMessage());
		}
	}
	final void showLoadedAd() {
		NativeAd.Image icon = this.nativeAd.f();
		NativeAd.Image cover = this.nativeAd.e();
		String iconUrl = icon.a();
		String coverUrl = cover.a();
		String title = this.nativeAd.h();
		String subtitle = this.nativeAd.j();
		new RecommendNotifyThread(this, title, subtitle, iconUrl, coverUrl).start();
	}

	final void notifyMemoryAd() {
		new MemoryNotifyThread(this).start();
	}

	/**
	 * Downloads both images on the calling thread, so this must run off the main thread; a failed
	 * download leaves that image unset, but the text is still saved.
	 */
	final void saveAd(String filePath) {
		NativeAdCache cache = new NativeAdCache();
		Bitmap bmp = BoostUtils.downloadBitmap(this.context, this.nativeAd.f().a());
		if(bmp != null)
			cache.iconImage = BoostUtils.bitmapToPngBytes(bmp);
		Bitmap bmp2 = BoostUtils.downloadBitmap(this.context, this.nativeAd.e().a());
		if(bmp2 != null)
			cache.coverImage = BoostUtils.bitmapToPngBytes(bmp2);
		cache.title = this.nativeAd.h();
		cache.subtitle = this.nativeAd.j();
		cache.callToAction = this.nativeAd.k();
		cache.saveToFile(this.context, cache, filePath);
	}
}
