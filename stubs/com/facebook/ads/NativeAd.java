/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (outside code, not
 * rebuilt), under the one-letter member names the app calls. No ad network is contacted:
 * b() (load) answers no fill, AdError 1001, through the calling thread's Looper, and c()
 * (loaded) stays false. Only a test's own call to setTestFill makes later loads fill, with the
 * texts and image URLs the test gives; clearTestFill puts no fill back.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    /** Image of an ad: a() URL, b() height, c() width. */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String a() {
            return url;
        }

        public int b() {
            return height;
        }

        public int c() {
            return width;
        }
    }

    private static String[] testFill;
    private static String testFillPlacementId;

    private final String placementId;
    private AdListener adListener;
    private boolean loaded;
    private String[] fill;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Later loads fill with these values (every placement); a test's call only. */
    public static void setTestFill(String title, String body, String callToAction, String iconUrl, String imageUrl) {
        setTestFill(null, title, body, callToAction, iconUrl, imageUrl);
    }

    /** Later loads of this placement only fill; a test's call only. */
    public static void setTestFill(String placementId, String title, String body, String callToAction, String iconUrl, String imageUrl) {
        testFillPlacementId = placementId;
        testFill = new String[] {title, body, callToAction, iconUrl, imageUrl};
    }

    public static void clearTestFill() {
        testFill = null;
        testFillPlacementId = null;
    }

    public void a(AdListener listener) {
        this.adListener = listener;
    }

    public void a(ImpressionListener listener) {
    }

    /** Registers the view for clicks; nothing to record here. */
    public void a(View view) {
    }

    /** Loads: the outcome is posted to the calling thread's Looper. */
    public void b() {
        final String[] given = testFill != null
                && (testFillPlacementId == null || testFillPlacementId.equals(placementId)) ? testFill : null;
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (given == null) {
                    if (adListener != null) {
                        adListener.a(NativeAd.this, new AdError(1001, "No fill"));
                    }
                    return;
                }
                fill = given;
                loaded = true;
                if (adListener != null) {
                    adListener.a(NativeAd.this);
                }
            }
        });
    }

    public boolean c() {
        return loaded;
    }

    /** Icon image. */
    public Image e() {
        return fill == null ? null : new Image(fill[3], 128, 128);
    }

    /** Cover (banner) image, 1200x628. */
    public Image f() {
        return fill == null ? null : new Image(fill[4], 1200, 628);
    }

    public String h() {
        return fill == null ? null : fill[0];
    }

    public String j() {
        return fill == null ? null : fill[1];
    }

    public String k() {
        return fill == null ? null : fill[2];
    }

    /** Shows the image in the view; the stand-in draws nothing. */
    public static void a(Image image, ImageView imageView) {
    }
}
