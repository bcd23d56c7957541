/*
 * Background thread that downloads an image, stores it in the battery screen's ad cache under its
 * path, then sends message 8 to the screen's handler, which reads the bitmap back from that cache
 * by the same path.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import mobi.evdedor.hispeedbooster.support.AdManager;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;

class BitmapLoaderThread extends Thread {
	String imagePath;
	private WeakReference screenRef;

	public BitmapLoaderThread(ActivityBatteryScreen screen, String url) {
		this.imagePath = url;
		screenRef = new WeakReference(screen);
	}

	public void run() {
		Looper.prepare();
		// The screen is held weakly; if it has been collected, nothing is downloaded or sent.
		ActivityBatteryScreen screen = (ActivityBatteryScreen) screenRef.get();
		if (screen != null) {
			if (screen.adManager == null) {
				screen.adManager = new AdManager();
			}
			Bitmap imageBitmap = BoostUtils.downloadBitmap(screen, imagePath);
			screen.adManager.cacheBitmap(imagePath, imageBitmap);


			Message msg = screen.handler.obtainMessage();
			msg.obj = imagePath;
			msg.what = 8;
			screen.handler.sendMessage(msg);

		}
		Looper.myLooper().quit();
		Looper.loop();
	}
}
