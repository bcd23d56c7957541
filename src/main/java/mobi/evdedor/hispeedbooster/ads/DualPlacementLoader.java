/*
 * Loads a CPM placement and its paired fill placement at the same time, and reports one result to
 * a listener through its handler. CpmAdCallback, FillAdCallback and FallbackThread share the
 * package-private flags below. A CPM success is posted at once, a fill success is held back for up
 * to timeoutMs to give the CPM load time, and a failure is posted only when both loads failed.
 * setListener must be called before the results arrive, because every post is skipped while
 * listener is null.
 */
package mobi.evdedor.hispeedbooster.ads;

import android.content.Context;
import android.os.Message;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import mobi.evdedor.hispeedbooster.core.net.NetworkTypeUtil;

public class DualPlacementLoader {

    boolean cpmFinished = false;
    boolean fillFinished = false;
    boolean cpmSucceeded = false;
    boolean fillSucceeded = false;
    boolean resultSent = false;
    boolean fallbackSent = false;
    /**
     * Total wait for the CPM ad once the fill ad is in; FallbackThread splits it into equal sleep
     * steps.
     */
    long timeoutMs = 1000;
    private AdHandler handler = new AdHandler(this);
    private Context context;

    private String placementId;
    private String fillPlacementId;
    private NativeAdLoader cpmLoader;
    private NativeAdLoader fillLoader;
    NativeAdListener listener;


    public DualPlacementLoader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.fillPlacementId = PlacementIds.getFillPlacementId(context, placementId);
        // A placement without a fill pair is refused: the checked Exception escapes the
        // constructor undeclared through sneakyThrow.
        if (this.fillPlacementId == null || "".equals(this.fillPlacementId)) {
            throw sneakyThrow(new Exception("For CPM PlacementId (" + placementId + ") doesn't has corresponding for Fill PlacementId."));
        }
        this.cpmLoader = new NativeAdLoader(context, this.placementId);
        this.fillLoader = new NativeAdLoader(context, this.fillPlacementId);
        // With auto-refresh off, neither loader starts its own fill load on error 1001, since this
        // class already loads the fill placement.
        this.cpmLoader.setAutoRefresh(false);
        this.fillLoader.setAutoRefresh(false);
    }

    public void load() {
        // When getNetworkType returns 0, nothing loads and no result is ever posted.
        if (NetworkTypeUtil.getNetworkType(this.context) != 0) {
            this.cpmLoader.setLoadListener(new CpmAdCallback(this));
            this.fillLoader.setLoadListener(new FillAdCallback(this));
            this.cpmLoader.load();
            this.fillLoader.load();
        }
    }

    /**
     * Starts the wait only if CPM has not already succeeded. steps is the number of sleep steps.
     */
    public void startFallbackTimer(NativeAd nativeAd, String placementId, int steps) {
        // Only a completed CPM success skips the timer; a CPM load that is still pending or has
        // failed still starts it.
        if (!this.cpmFinished || !this.cpmSucceeded) {
            new FallbackThread(this, steps, nativeAd, placementId).start();
        }
    }


    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }


    final void postResult(boolean success, NativeAd nativeAd, AdError adError, String placementId) {
        if (this.listener != null) {
            Message message = this.handler.obtainMessage();
            // what 1 marks success and 2 marks failure. The handler receives an AdResult holding
            // all four arguments.
            if (success) {
                message.what = 1;
            } else {
                message.what = 2;
            }
            message.obj = new AdResult(success, nativeAd, adError, placementId);
            this.handler.sendMessage(message);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
