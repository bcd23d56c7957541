/*
 * Runs one config fetch on its own thread with a prepared Looper, then sets the fetcher's loaded
 * flag whatever the fetch returned.
 */
package mobi.evdedor.hispeedbooster.admanager;

import android.os.Looper;

class FetchConfigThread extends Thread {
	final AdConfigFetcher fetcher;

	FetchConfigThread(AdConfigFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void run() {
		Looper.prepare();
		this.fetcher.fetchConfig();
		this.fetcher.loaded = true;
		Looper.myLooper().quit();
		Looper.loop();
	}
}
