/*
 * A NativeAdLoader that records a positive adType in BoostState before each load.
 */
package mobi.evdedor.hispeedbooster.ads;

import android.content.Context;

import mobi.evdedor.hispeedbooster.core.net.NetworkTypeUtil;
import mobi.evdedor.hispeedbooster.notification.BoostState;

public class PriorityAdLoader extends NativeAdLoader {
    private int adType;

    public PriorityAdLoader(Context context, String placementId, int adType) {
        super(context, placementId);
        this.adType = adType;
    }

    @Override
    public void load() {
        // When getNetworkType returns 0, nothing happens, not even the state change. super.load
        // repeats the same check.
        if (NetworkTypeUtil.getNetworkType(this.context) != 0) {
            if (this.adType > 0) {
                BoostState.setState(this.context, this.adType);
            }
            super.load();
        }
    }
}
