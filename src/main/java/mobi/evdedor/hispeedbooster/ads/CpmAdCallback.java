/*
 * Records the CPM placement's outcome in its DualPlacementLoader's shared flags, and posts a
 * result when this side decides it.
 */
package mobi.evdedor.hispeedbooster.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

class CpmAdCallback implements AdLoadCallback {
    final DualPlacementLoader owner;

    CpmAdCallback(DualPlacementLoader dualPlacementLoader) {
        this.owner = dualPlacementLoader;
    }

    @Override
    public void onAdLoaded(NativeAd ad, String placementId) {
        this.owner.cpmSucceeded = true;
        this.owner.cpmFinished = true;
        // A CPM ad is posted at once. Setting resultSent stops FallbackThread from also posting
        // the fill ad afterwards.
        if (!this.owner.resultSent && this.owner.listener != null) {
            this.owner.resultSent = true;
            this.owner.postResult(true, ad, null, placementId);
        }
    }

    @Override
    public void onAdError(NativeAd ad, AdError adError, String placementId) {
        this.owner.cpmFinished = true;
        this.owner.cpmSucceeded = false;
        // A failure is posted only once both placements have failed. If the fill load is still
        // running, FillAdCallback posts the failure when it finishes instead.
        if (this.owner.fillFinished && !this.owner.fillSucceeded && !this.owner.fallbackSent && this.owner.listener != null) {
            this.owner.fallbackSent = true;
            this.owner.postResult(false, ad, adError, placementId);
        }
    }
}
