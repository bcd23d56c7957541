/*
 * Runs a NativeAdLoader's load and ad-event callbacks on the thread this handler is bound to, so
 * events raised on worker threads reach the listeners there. The message code picks the listener
 * method. Listener fields are read when the message is delivered, not when it is sent.
 */
package mobi.evdedor.hispeedbooster.ads;

import android.os.Handler;
import android.os.Message;

import com.facebook.ads.AdError;

class AdEventHandler extends Handler {
    final NativeAdLoader adLoader;

    AdEventHandler(NativeAdLoader nativeAdLoader) {
        this.adLoader = nativeAdLoader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes: 1 is loaded, 2 is a load error with the AdError in msg.obj, 3 is a click and 4 is
        // an impression. Any other code is ignored, and an event whose listener is null is
        // dropped.
        switch (msg.what) {
            case 1:
                if (this.adLoader.loadListener != null) {
                    this.adLoader.loadListener.onAdLoaded(this.adLoader.nativeAd, this.adLoader.placementId);
                }
                return;
            case 2:
                if (this.adLoader.loadListener != null) {
                    AdError adError = (AdError) msg.obj;
                    this.adLoader.loadListener.onAdError(this.adLoader.nativeAd, adError, this.adLoader.placementId);
                    return;
                }
                return;
            case 3:
                if (this.adLoader.impressionListener != null) {
                    this.adLoader.impressionListener.onAdClicked(this.adLoader.nativeAd, this.adLoader.placementId);
                    return;
                }
                return;
            case 4:
                if (this.adLoader.impressionListener != null) {
                    this.adLoader.impressionListener.onImpression(this.adLoader.nativeAd, this.adLoader.placementId);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
