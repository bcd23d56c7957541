/*
 * Records the fill placement's outcome in DualPlacementLoader's shared flags. A fill ad is not
 * posted directly but handed to the fallback timer.
 */
package mobi.evdedor.hispeedbooster.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

class FillAdCallback implements AdLoadCallback {
    final DualPlacementLoader owner;

    FillAdCallback(DualPlacementLoader dualPlacementLoader) {
        this.owner = dualPlacementLoader;
    }

    @Override
    public void onAdLoaded(NativeAd ad, String placementId) {
        this.owner.fillSucceeded = true;
        this.owner.fillFinished = true;
        // 20 steps over the default timeoutMs of 1000 gives 50 ms sleeps while the timer waits for
        // the CPM ad.
        this.owner.startFallbackTimer(ad, placementId, 20);
    }

    @Override
    public void onAdError(NativeAd ad, AdError adError, String placementId) {
        this.owner.fillFinished = true;
        this.owner.fillSucceeded = false;
        // Mirrors CpmAdCallback: whichever callback finishes last posts the failure.
        if (this.owner.cpmFinished && !this.owner.cpmSucceeded && !this.owner.fallbackSent && this.owner.listener != null) {
            this.owner.fallbackSent = true;
            this.owner.postResult(false, ad, adError, placementId);
        }
    }
}
