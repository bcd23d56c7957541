/*
 * Carries one DualPlacementLoader outcome as Message.obj: success flag, ad, error and placement
 * id. The shown callers pass a null error whenever success is true.
 */
package mobi.evdedor.hispeedbooster.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

public class AdResult {
    public boolean success;
    public NativeAd ad;
    public AdError error;
    public String placementId;

    public AdResult(boolean success, NativeAd ad, AdError error, String placementId) {
        this.success = success;
        this.ad = ad;
        this.error = error;
        this.placementId = placementId;
    }
}
