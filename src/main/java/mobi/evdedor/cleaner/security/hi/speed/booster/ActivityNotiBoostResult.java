/*
 * Shows a boost result that can appear over the lock screen. onCreate marks the boost state,
 * starts a background BoostResultThread and a 4-second rotation whose listener gets the progress
 * and result views. It then picks a native ad from one of two placement pairs chosen by the
 * "requestCode" extra. When an ad passes loadAd, bindAd fills the ad area from a saved cache or
 * from the ad itself; otherwise the ad area and divider are hidden. A touch reaching the activity
 * or a pause closes it, and onDestroy recycles the bitmaps it decoded.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import mobi.evdedor.hispeedbooster.ads.NativeAdCache;
import mobi.evdedor.hispeedbooster.ads.NativeAdLoader;
import mobi.evdedor.hispeedbooster.ads.PlacementIds;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.notification.BoostState;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;
import mobi.evdedor.hispeedbooster.utility.ErrorReporter;

public class ActivityNotiBoostResult extends Activity {
    private NativeAd nativeAd;

    private LinearLayout cleanLayout;
    private LinearLayout adLayout;
    private ImageView adBanner;
    private ImageView adIcon;
    private TextView adName;
    private TextView adDescription;
    private Button adInstall;
    private NativeAdCache adCache;
    private Bitmap bannerBitmap;
    private Bitmap iconBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets the window appear above the keyguard, and
        // FLAG_DISMISS_KEYGUARD dismisses a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        this.setContentView(R.layout.activity_noti_boost_result);
        // State 1 is written as soon as the screen is created, before the animation and the
        // cleaning thread start.
        BoostState.setState(this, 1);

        FlurryHelper.startSessionWithKey(this, "YOUR_FLURRY_API_KEY");
        FuncUploader.recordFunction(this, "5");
        FlurryHelper.logEvent("ActivityNotifyCleanResult_CREATE");

        adCache = new NativeAdCache();
        // loadFromFile's return value replaces the fresh instance and may be null; bindAd checks
        // for null before using any cache field.
        adCache = adCache.loadFromFile(this, "fbadfnca");

        cleanLayout = (LinearLayout) this.findViewById(R.id.clean_layout);
        cleanLayout.setOnClickListener(new NotiBoostDismissListener(this));
        // Runs before the ad is chosen, so the cleaning work and animation start even when no ad
        // is shown.
        this.startCleanAnimation();

        adLayout = (LinearLayout) this.findViewById(R.id.ad_layout);

        Intent intent = this.getIntent();
        // Defaults to 1 when the intent or extra is missing; only 2 selects the first placement
        // pair, and any other value selects the second.
        int requestCode = 1;
        if (intent != null) {
            requestCode = intent.getIntExtra("requestCode", 1);
        }

        boolean adAvailable;
        if (requestCode == 2) {
            adAvailable = loadAd("YOUR_PLACEMENT_ID_1", "YOUR_PLACEMENT_ID_6");
        } else {
            adAvailable = loadAd("YOUR_FB_PLACEMENT_NOTI_BOOST_RESULT_1", "YOUR_FB_PLACEMENT_NOTI_BOOST_RESULT_2");
        }

        if (adAvailable) {
            // The ad views are looked up only when an ad is available, so these fields stay null
            // otherwise.
            adBanner = (ImageView) findViewById(R.id.ad_banner);
            adIcon = (ImageView) findViewById(R.id.ad_icon);
            adName = (TextView) findViewById(R.id.ad_name);
            adDescription = (TextView) findViewById(R.id.ad_description);
            adInstall = (Button) findViewById(R.id.ad_install);

            this.bindAd();
        }
    }

    /**
     * Tries placementId1, then placementId2 only if the first yields null or fails isAdLoaded(). On failure
     * it hides the divider and the ad area and returns false. On true, nativeAd holds the passing
     * ad.
     */
    private boolean loadAd(String placementId1, String placementId2) {
        nativeAd = NativeAdLoader.getCachedAd(PlacementIds.resolvePlacementId(this, placementId1));
        if (nativeAd == null || !nativeAd.isAdLoaded()) {
            nativeAd = NativeAdLoader.getCachedAd(PlacementIds.resolvePlacementId(this, placementId2));
            if (nativeAd == null || !nativeAd.isAdLoaded()) {
                findViewById(R.id.divide_line).setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the cleaning thread first. It then loads the rotate animation, overrides its duration
     * to 4000 ms with an ease-in-out interpolator and runs it on the circle icon.
     * NotiBoostAnimationListener receives the seven progress and result views.
     */
    private void startCleanAnimation() {
        this.startCleaning();

        ImageView cleanIconBg = (ImageView) this
                .findViewById(R.id.cleanIconBg);
        final ImageView cleanIconCenter = (ImageView) this
                .findViewById(R.id.cleanIconCenter);
        final ImageView cleanIconCircle = (ImageView) this
                .findViewById(R.id.cleanIconCircle);
        final ImageView cleanFinishedIcon = (ImageView) this
                .findViewById(R.id.cleanFinishedIcon);
        final TextView inCleaning = (TextView) this
                .findViewById(R.id.in_cleaning);
        final LinearLayout cleanFinishedText = (LinearLayout) this
                .findViewById(R.id.clean_finished_text);
        final TextView memoryReleased = (TextView) this
                .findViewById(R.id.memory_released);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.clean_rotate_anim);
        anim.setDuration(4000L);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        NotiBoostAnimationListener animationListener = new NotiBoostAnimationListener(this, cleanIconBg, cleanIconCenter,
                cleanIconCircle, inCleaning, memoryReleased, cleanFinishedText, cleanFinishedIcon);
        anim.setAnimationListener(animationListener);
        cleanIconCircle.startAnimation(anim);
    }

    private void startCleaning() {
        // A new thread per call; start() runs it off the UI thread, so its work overlaps the
        // animation.
        BoostResultThread cleanThread = new BoostResultThread(this);
        cleanThread.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes any touch not handled by a child view and closes the screen.
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the screen never comes back from the background; leaving it,
        // including when another activity covers it, closes it.
        finish();
    }

    /**
     * Uses the same fill rules as the other result screens. Each image prefers decoded cache bytes
     * and falls back to the SDK download when bytes are missing, empty or undecodable, and used
     * bytes are nulled in the cache. Each text prefers a non-blank cached value over the ad's own.
     * It runs only after loadAd returned true, so nativeAd is loaded and the ad views have been
     * looked up.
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
            // On OutOfMemoryError the failure is logged under the notification-clean placement tag
            // and any held bitmap is recycled. The field keeps the recycled bitmap, which
            // onDestroy's isRecycled check then skips.
            ErrorReporter.logOutOfMemory(this, exception, "Place_Notify_Clean_Ad_Show", "Exception_EventId_Fbad_OutOfMemoryError");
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
            ErrorReporter.logOutOfMemory(this, exception, "Place_Notify_Clean_Ad_Show", "Exception_EventId_Fbad_OutOfMemoryError");
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconBitmap.recycle();
            }
        }
        if (adCache != null && adCache.title != null && !"".equals(adCache.title.trim())) {
            adName.setText(adCache.title);
        } else {
            adName.setText(this.nativeAd.getAdTitle());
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

        // Registration comes last, after every ad view holds its content, and covers the whole ad
        // area.
        this.nativeAd.registerViewForInteraction(adLayout);
    }

    @Override
    protected void onDestroy() {
        // Recycles only bitmaps not yet recycled and then nulls them; System.gc() is only a
        // request to the runtime.
        super.onDestroy();
        if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        BoostUtils.recycleImageView(adBanner);
        BoostUtils.recycleImageView(adIcon);
        System.gc();
    }
}
