/*
 * Forwards the SDK's impression event to the loader's handler as code 4, so AdEventHandler calls
 * onImpression on its own thread.
 */
package mobi.evdedor.hispeedbooster.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.ImpressionListener;

class ImpressionForwarder implements ImpressionListener {
    final NativeAdLoader adLoader;

    ImpressionForwarder(NativeAdLoader nativeAdLoader) {
        this.adLoader = nativeAdLoader;
    }

    // Impression logged
    @Override
    public void onLoggingImpression(Ad ad) {
        this.adLoader.handler.sendEmptyMessage(4);
    }
}
