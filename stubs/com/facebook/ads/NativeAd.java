/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (outside code, not
 * rebuilt): only the members the app calls. No ad network is contacted: loadAd() answers no
 * fill, AdError 1001, through the calling thread's Looper, and isAdLoaded() stays false. Only
 * a test's own call to setTestFill makes later loads fill, with the texts and image URLs the
 * test gives; clearTestFill puts no fill back.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    /** Image of an ad: its URL, width and height. */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    private static String[] testFill;
    private static String testFillPlacementId;

    private final String placementId;
    private AdListener adListener;
    private boolean loaded;
    private String[] fill;

    /**
     * The context is ignored here; the real NativeAd uses it to reach the ad network.
     */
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

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * The listener is dropped, so onLoggingImpression is never called here, unlike the real
     * NativeAd, which reports each logged impression to it.
     */
    public void setImpressionListener(ImpressionListener listener) {
    }

    /** Registers the view for clicks; nothing to record here. */
    public void registerViewForInteraction(View view) {
    }

    /** Loads: the outcome is posted to the calling thread's Looper. */
    public void loadAd() {
        final String[] given = testFill != null
                && (testFillPlacementId == null || testFillPlacementId.equals(placementId)) ? testFill : null;
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (given == null) {
                    if (adListener != null) {
                        adListener.onError(NativeAd.this, new AdError(1001, "No fill"));
                    }
                    return;
                }
                fill = given;
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Icon image. */
    public Image getAdIcon() {
        // The icon is always 128 by 128 here, while the real ad gives the size of the icon it
        // received.
        return fill == null ? null : new Image(fill[3], 128, 128);
    }

    /** Cover (banner) image, 1200x628. */
    public Image getAdCoverImage() {
        return fill == null ? null : new Image(fill[4], 1200, 628);
    }

    public String getAdTitle() {
        return fill == null ? null : fill[0];
    }

    public String getAdBody() {
        return fill == null ? null : fill[1];
    }

    public String getAdCallToAction() {
        return fill == null ? null : fill[2];
    }

    /** Shows the image in the view; the stand-in draws nothing. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
