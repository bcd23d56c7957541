package mobi.evdedor.hispeedbooster.ads;

import android.os.Looper;

import com.facebook.ads.NativeAd;

class FallbackThread extends Thread {
    final DualPlacementLoader owner;
    private final int steps;
    private final NativeAd nativeAd;
    private final String placementId;

    FallbackThread(DualPlacementLoader owner, int steps, NativeAd nativeAd, String placementId) {
        this.owner = owner;
        this.steps = steps;
        this.nativeAd = nativeAd;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Each step stops if CPM succeeded, posts the fill ad early if CPM failed, and otherwise
        // sleeps.
        for (int i = this.steps; i > 0; i--) {
            if (this.owner.cpmFinished && this.owner.cpmSucceeded) {
                break;
            } else if (!this.owner.cpmFinished || this.owner.cpmSucceeded || this.owner.resultSent || this.owner.listener == null) {
                try {
                    // Integer division. Example: timeoutMs 1000 and 20 steps give 50 ms. A steps
                    // value of 0 or less skips the loop.
                    sleep(this.owner.timeoutMs / this.steps);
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
