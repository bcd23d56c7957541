package mobi.evdedor.hispeedbooster.ads;

import android.os.Looper;

import com.facebook.ads.NativeAd;

class FallbackThread extends Thread {
    final DualPlacementLoader owner;
    private final int delay;
    private final NativeAd nativeAd;
    private final String placementId;

    FallbackThread(DualPlacementLoader dualPlacementLoader, int i, NativeAd nativeAd2, String str) {
        this.owner = dualPlacementLoader;
        this.delay = i;
        this.nativeAd = nativeAd2;
        this.placementId = str;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Each step stops if CPM succeeded, posts the fill ad early if CPM failed, and otherwise
        // sleeps.
        for (int i = this.delay; i > 0; i--) {
            if (this.owner.cpmFinished && this.owner.cpmSucceeded) {
                break;
            } else if (!this.owner.cpmFinished || this.owner.cpmSucceeded || this.owner.resultSent || this.owner.listener == null) {
                try {
                    // Integer division. Example: timeoutMs 1000 and delay 20 give 50 ms. A delay
                    // of 0 or less skips the loop.
                    sleep(this.owner.timeoutMs / ((long) this.delay));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                this.owner.resultSent = true;
                this.owner.postResult(true, this.nativeAd, null, this.placementId);
                break;
            }
        }
        // After the wait, posts the fill ad unless CPM succeeded or a result was already sent.
        if ((!this.owner.cpmFinished || !this.owner.cpmSucceeded) && !this.owner.resultSent && this.owner.listener != null) {
            this.owner.resultSent = true;
            this.owner.postResult(true, this.nativeAd, null, this.placementId);
        }
        // The result went to the owner's handler; this thread's looper is quit so it ends here.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
