/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdListener (outside code, not
 * rebuilt): onError when a load fails, onAdLoaded when it succeeds, onAdClicked on a click.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
