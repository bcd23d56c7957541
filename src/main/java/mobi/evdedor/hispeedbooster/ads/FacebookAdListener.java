package mobi.evdedor.hispeedbooster.ads;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

/**
 * Forwards results for one loader to its handler, after logging failures.
 */
class FacebookAdListener implements AdListener {
    final NativeAdLoader adLoader;

    FacebookAdListener(NativeAdLoader nativeAdLoader) {
        this.adLoader = nativeAdLoader;
    }

    // Load failed
    @Override
    public void onError(Ad ad, AdError adError) {
        // The load's answer comes on AdLoadThread's looper; only a fill load started below is
        // awaited there, as its loader's handler binds to that looper.
        boolean fillLoadStarted = false;
        // Joins adError.getErrorCode() and adError.getErrorMessage() with "_" after replacing
        // spaces. Example: 1001 and "x y" give "1001_x_y".
        String errorCode = new StringBuilder(String.valueOf(adError.getErrorCode())).append("_").append(adError.getErrorMessage().replace(" ", "_")).toString();
        Log.e(this.adLoader.tag, "facebook ad error code: " + errorCode);
        Log.e(this.adLoader.tag, "failed placement id: " + this.adLoader.placementId);

        FuncUploader.recordFunction(this.adLoader.context, "22");
        FlurryHelper.logEventWithParam("Facebook_Ad_Load_Fail", errorCode);
        // Only when autoRefresh is on and adError.getErrorCode() is 1001 does a CPM placement start
        // one load of its paired fill placement with the same listeners. The fill id is not a CPM
        // placement, so this does not chain further.
        if (this.adLoader.autoRefresh && 1001 == adError.getErrorCode()) {
            if (PlacementIds.isCpmPlacement(this.adLoader.context, this.adLoader.placementId)) {
                String fillPlacementId = PlacementIds.getFillPlacementId(this.adLoader.context, this.adLoader.placementId);
                // Returning here skips the error message below, so loadListener hears nothing of
                // this failure.
                if (fillPlacementId == null || "".equals(fillPlacementId)) {
                    Looper.myLooper().quit();
                    return;
                }
                NativeAdLoader fillPlacementAdLoader = new NativeAdLoader(this.adLoader.context, fillPlacementId);
                if (this.adLoader.loadListener != null) {
                    fillPlacementAdLoader.setLoadListener(this.adLoader.loadListener);
                }
                if (this.adLoader.impressionListener != null) {
                    fillPlacementAdLoader.setImpressionListener(this.adLoader.impressionListener);
                }
                fillPlacementAdLoader.load();
                fillLoadStarted = true;
            }
        }
        if (!fillLoadStarted) {
            Looper.myLooper().quit();
        }

        // The error is still posted after a fill load starts, so the listener may see this error
        // and later the fill result.
        Message msg = this.adLoader.handler.obtainMessage();
        msg.what = 2;
        msg.obj = adError;
        this.adLoader.handler.sendMessage(msg);
    }

    // Ad loaded
    @Override
    public void onAdLoaded(Ad ad) {
        Looper.myLooper().quit();
        // Only this loader's own ad triggers the loaded message; any other ad is ignored.
        if (ad == this.adLoader.nativeAd) {
            this.adLoader.handler.sendEmptyMessage(1);
        }
    }

    // Ad clicked
    @Override
    public void onAdClicked(Ad ad) {
        this.adLoader.handler.sendEmptyMessage(3);
    }
}
