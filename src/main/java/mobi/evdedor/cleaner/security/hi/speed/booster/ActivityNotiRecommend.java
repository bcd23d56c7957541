/*
 * Shows a native ad as a popup that can appear over the lock screen. onCreate loads a saved ad
 * cache and takes an ad from a primary or a fill placement, closing at once if neither has a
 * loaded ad. Otherwise it wires the popup's close listener and fills the ad views through bindAd.
 * Touches reaching the activity are swallowed, a pause closes the screen, and onDestroy recycles
 * the decoded bitmaps.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import mobi.evdedor.hispeedbooster.admanager.AdManager;
import mobi.evdedor.hispeedbooster.ads.NativeAdCache;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;
import mobi.evdedor.hispeedbooster.utility.ErrorReporter;

public class ActivityNotiRecommend extends Activity {
    private LinearLayout resultPopup;
    private ImageView adBanner;
    private ImageView adIcon;
    private TextView adTitle;
    private TextView adDescription;
    private Button adInstall;
    private NativeAd nativeAd;
    private NativeAdCache adCache;
    private Bitmap bannerBitmap;
    private Bitmap iconBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the popup can appear above the keyguard and dismiss a
        // non-secure one.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        this.setContentView(R.layout.activity_noti_recommend);

        FlurryHelper.startSessionWithKey(this, "YOUR_FLURRY_API_KEY");
        FuncUploader.recordFunction(this, "6");
        FlurryHelper.logEvent("ActivityNotifyRecommendAd_CREATE");

        adCache = new NativeAdCache();
        // The returned cache replaces the fresh instance and may be null; bindAd checks it before
        // each field use.
        adCache = adCache.loadFromFile(this, "fbadfnra");

        AdManager adManager = new AdManager();
        nativeAd = adManager.getNativeAd(AdManager.resolvePlacementId(this, "YOUR_NOTIFY_RECOMMEND_PLACEMENT_ID"));
        // The second placement is tried only when the first yields null or fails isAdLoaded(). Returning
        // right after finish() keeps the rest of onCreate from binding views with no ad.
        if (nativeAd == null || !nativeAd.isAdLoaded()) {
            nativeAd = adManager.getNativeAd(AdManager.resolvePlacementId(this, "YOUR_FILL_NOTIFY_RECOMMEND_PLACEMENT_ID"));
            if (nativeAd == null || !nativeAd.isAdLoaded()) {
                this.finish();
                return;
            }
        }

        resultPopup = (LinearLayout) this
                .findViewById(R.id.result_popup);
        RecommendCloseListener recommendCloseListener = new RecommendCloseListener(this);
        // The close listener goes on the same view that bindAd later registers with the ad.
        resultPopup.setOnClickListener(recommendCloseListener);

        adBanner = (ImageView) this.findViewById(R.id.ad_banner);
        adIcon = (ImageView) this.findViewById(R.id.ad_icon);
        adTitle = (TextView) this.findViewById(R.id.ad_title);
        adDescription = (TextView) this.findViewById(R.id.ad_description);
        adInstall = (Button) this.findViewById(R.id.ad_install);

        this.bindAd();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true without finishing, so touches that reach the activity are consumed and do
        // not close the popup; closing is left to the popup's listener, back or a pause.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // finish() here closes the popup whenever it loses the foreground, for example when
        // another activity opens over it.
        finish();
    }

    /**
     * Each image prefers decoded cached bytes and falls back to the ad SDK's download when bytes
     * are missing, empty or undecodable; used bytes are nulled in the cache. Each text prefers a
     * non-blank cached value, so "  " falls back to the ad's own title, body or call to action.
     * nativeAd is always loaded here, since onCreate returns before this call otherwise.
     */
    private void bindAd() {
        try {
            if (adCache != null && adCache.iconImage != null && adCache.iconImage.length != 0) {
                bannerBitmap = BoostUtils.bytesToBitmap(adCache.iconImage);
                if (bannerBitmap == null) {
                    NativeAd.downloadAndDisplayImage(this.nativeAd.getAdCoverImage(), adBanner);
                } else {
                    adBanner.setImageBitmap(bannerBitmap);
                }
                adCache.iconImage = null;
            } else {
                NativeAd.downloadAndDisplayImage(this.nativeAd.getAdCoverImage(), adBanner);
            }
        } catch (OutOfMemoryError exception) {
            // On OutOfMemoryError the event is logged under the recommend placement tag and a held
            // bitmap is recycled. The field still points to it, and onDestroy's isRecycled check
            // then skips it.
            ErrorReporter.logOutOfMemory(this, exception, "Place_Recommend_Ad_Show", "Exception_EventId_Fbad_OutOfMemoryError");
            if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
                bannerBitmap.recycle();
            }
        }
        try {
            if (adCache != null && adCache.coverImage != null && adCache.coverImage.length != 0) {
                iconBitmap = BoostUtils.bytesToBitmap(adCache.coverImage);
                if (iconBitmap == null) {
                    NativeAd.downloadAndDisplayImage(this.nativeAd.getAdIcon(), adIcon);
                } else {
                    adIcon.setImageBitmap(iconBitmap);
                }
                adCache.coverImage = null;
            } else {
                NativeAd.downloadAndDisplayImage(this.nativeAd.getAdIcon(), adIcon);
            }
        } catch (OutOfMemoryError exception) {
            ErrorReporter.logOutOfMemory(this, exception, "Place_Recommend_Ad_Show", "Exception_EventId_Fbad_OutOfMemoryError");
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconBitmap.recycle();
            }
        }
        if (adCache != null && adCache.title != null && !"".equals(adCache.title.trim())) {
            adTitle.setText(adCache.title);
        } else {
            adTitle.setText(this.nativeAd.getAdTitle());
        }
        if (adCache != null && adCache.subtitle != null && !"".equals(adCache.subtitle.trim())) {
            adDescription.setText(adCache.subtitle);
        } else {
            adDescription.setText(this.nativeAd.getAdBody());
        }
        if (adCache != null && adCache.callToAction != null && !"".equals(adCache.callToAction.trim())) {
            adInstall.setText(adCache.callToAction);
        } else {
            adInstall.setText(this.nativeAd.getAdCallToAction());
        }

        // Registration comes last, after every ad view holds its content, and covers the whole
        // popup.
        this.nativeAd.registerViewForInteraction(resultPopup);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycled bitmaps are nulled, the views are cleared, and System.gc() only requests a
        // collection.
        if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        BoostUtils.clearImageView(adBanner);
        BoostUtils.clearImageView(adIcon);
        System.gc();
    }
}
