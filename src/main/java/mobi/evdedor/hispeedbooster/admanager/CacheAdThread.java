/*
 * Writes the loaded result-page ad to the "fbadcra" cache file off the SDK callback thread;
 * AdManager.isLoadAllowed reads that file's saved time.
 */
package mobi.evdedor.hispeedbooster.admanager;

class CacheAdThread extends Thread {
	final AdLoadListener listener;
	CacheAdThread(AdLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.loader.saveAd("fbadcra");
	}
}
