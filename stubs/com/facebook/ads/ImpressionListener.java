/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.ImpressionListener (outside code,
 * not rebuilt): a_(Ad) impression logged.
 */
package com.facebook.ads;

public interface ImpressionListener {
    void a_(Ad ad);
}
