/*
 * Callback contract for native ad loads, reporting either the loaded ad or an error, each with its
 * placement id.
 */
package mobi.evdedor.hispeedbooster.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

public interface NativeAdListener
{
  void onAdError(NativeAd nativeAd, AdError adError, String placementId);
  
  void onAdLoaded(NativeAd nativeAd, String placementId);
}
