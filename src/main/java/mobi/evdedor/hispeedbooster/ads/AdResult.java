package mobi.evdedor.hispeedbooster.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

/**
 * Result posted by DualPlacementLoader; error is null whenever success is true.
 */
public class AdResult {
    public boolean success;
    public NativeAd ad;
    public AdError error;
    public String placementId;

    public AdResult(boolean z, NativeAd nativeAd, AdError adError, String str) {
        this.success = z;
        this.ad = nativeAd;
        this.error = adError;
        this.placementId = str;
    }
}
