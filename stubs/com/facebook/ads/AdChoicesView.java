/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdChoicesView (outside code, not
 * rebuilt): an empty view placed beside an ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * nativeAd and expandable are ignored here, while the real AdChoicesView shows the AdChoices
     * icon for the ad it is given.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
