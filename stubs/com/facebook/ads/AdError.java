/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdError (outside code, not rebuilt),
 * under the one-letter member names the app calls: a() the error code, b() the message.
 */
package com.facebook.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
