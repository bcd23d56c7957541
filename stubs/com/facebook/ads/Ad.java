/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.Ad (outside code, not rebuilt).
 * The app compares ads by identity only.
 */
package com.facebook.ads;

public interface Ad {
}
