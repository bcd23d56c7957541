/*
 * Callbacks for an ad's impression and click, each given the ad and its placement id.
 */
package mobi.evdedor.hispeedbooster.ads;

import com.facebook.ads.NativeAd;

public interface AdEventListener {
    void onImpression(NativeAd ad, String placementId);
    void onAdClicked(NativeAd ad, String placementId);
}
