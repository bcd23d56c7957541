/*
 * Receives the outcome of a native ad load: the loaded ad, or the ad with its AdError, along with
 * the placement id.
 */
package mobi.evdedor.hispeedbooster.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

public interface AdLoadCallback {
    void onAdLoaded(NativeAd ad, String placementId);
    void onAdError(NativeAd ad, AdError adError, String placementId);
}
