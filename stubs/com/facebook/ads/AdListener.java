/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdListener (outside code, not
 * rebuilt): a(Ad, AdError) load failed, a(Ad) loaded, b(Ad) clicked.
 */
package com.facebook.ads;

public interface AdListener {
    void a(Ad ad, AdError adError);

    void a(Ad ad);

    void b(Ad ad);
}
