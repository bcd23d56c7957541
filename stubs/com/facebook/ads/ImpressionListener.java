/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.ImpressionListener (outside code,
 * not rebuilt): onLoggingImpression when an impression is logged.
 */
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
