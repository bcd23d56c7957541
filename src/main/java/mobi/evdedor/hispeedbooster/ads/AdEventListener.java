package mobi.evdedor.hispeedbooster.ads;

import com.facebook.ads.NativeAd;

/**
 * Click and impression events; the string is the loader's placement id.
 */
public interface AdEventListener {
    void onImpression(NativeAd ad, String s);
    void onAdClicked(NativeAd ad, String s);
}
