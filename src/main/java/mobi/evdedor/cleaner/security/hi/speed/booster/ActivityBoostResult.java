/*
 * Shows the result screen after a memory boost. onCreate records analytics and loads a saved
 * ad-text and image cache. It then picks a native ad from up to two placements and fills the ad
 * card through bindAd, shows the freed memory and, when allowed, a rating card. Back navigation
 * runs updateLastClean before goBackToMain, which returns to MainActivity and closes this screen;
 * AppFlags.navigating guards that path. Bitmaps decoded in bindAd belong to this activity and are
 * recycled in onDestroy together with the image views.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import mobi.evdedor.hispeedbooster.admanager.AdManager;
import mobi.evdedor.hispeedbooster.ads.NativeAdCache;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;
import mobi.evdedor.hispeedbooster.support.AppDataLoader;
import mobi.evdedor.hispeedbooster.utility.AppFlags;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;
import mobi.evdedor.hispeedbooster.utility.ErrorReporter;
import mobi.evdedor.hispeedbooster.views.CustomImageView;

public class ActivityBoostResult extends Activity {
    private static final String TAG = "ActivityCleanResult";

    private TextView fiveStarRateButton;
    private TextView fiveStarFeedback;
    private CustomImageView fiveStarBg;
    private TextView memoryReleased;
    private ImageView adBanner;
    private ImageView adIcon;
    private TextView adName;
    private TextView adDescription;
    private Button adInstall;
    private NativeAd nativeAd;
    /**
     * These fields hold the bitmaps decoded from cached bytes, so onDestroy or an out-of-memory
     * handler can recycle them; they stay null when the ad SDK downloads the image instead.
     */
    private Bitmap bannerBitmap;
    private Bitmap iconBitmap;
    /**
     * Static, so every instance shares one cache; each onCreate replaces it with whatever
     * loadFromFile returns, and bindAd treats a null result as an empty cache.
     */
    private static NativeAdCache nativeAdCache;
    private LinearLayout adContainer;
    private LinearLayout adChoiceContainer;
    private FrameLayout fiveStarRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_boost_result);

        FlurryHelper.startSessionWithKey(this, "YOUR_FLURRY_API_KEY");
        FuncUploader.recordFunction(this, "3");
        FlurryHelper.logEvent("ActivityCleanResult_CREATE");

        nativeAdCache = new NativeAdCache();
        // The empty instance only serves to call loadFromFile; the field then holds its return
        // value, which may be null.
        nativeAdCache = nativeAdCache.loadFromFile(this, "fbadcra");
        LinearLayout backBtn = (LinearLayout) findViewById(R.id.back);
        adContainer = (LinearLayout) findViewById(R.id.adContainer);
        adChoiceContainer = (LinearLayout) findViewById(R.id.ad_choice_container);
        adBanner = (ImageView) findViewById(R.id.ad_banner);
        adIcon = (ImageView) findViewById(R.id.ad_icon);
        adName = (TextView) findViewById(R.id.ad_name);
        adDescription = (TextView) findViewById(R.id.ad_description);
        adInstall = (Button) findViewById(R.id.ad_install);

        // Looked up outside setupFiveStar, so it is set whether or not the rating card shows, and
        // onDestroy clears it in every case.
        fiveStarBg = (CustomImageView) findViewById(R.id.five_star_bg);

        AdManager adManager = new AdManager();
        // The second placement is tried only when the first yields null or fails isAdLoaded(). bindAd runs
        // only with an ad that passed, so it never sees a null nativeAd.
        nativeAd = adManager.getNativeAd(AdManager.resolvePlacementId(this, "YOUR_CLEAN_RESULT_PLACEMENT_ID"));
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            adContainer.setVisibility(View.VISIBLE);
            bindAd(this);
        } else {
            nativeAd = adManager.getNativeAd(AdManager.resolvePlacementId(this, "YOUR_FILL_CLEAN_RESULT_PLACEMENT_ID"));
            if (nativeAd != null && nativeAd.isAdLoaded()) {
                adContainer.setVisibility(View.VISIBLE);
                bindAd(this);
            } else {
                // With no usable ad from either placement, the card is removed from layout (GONE,
                // not INVISIBLE) and bindAd is not called, so the ad views keep their layout
                // content.
                adContainer.setVisibility(View.GONE);
            }
        }

        memoryReleased = (TextView) findViewById(R.id.memory_released);
        // The current available memory is stored in the shared AppDataLoader field before
        // getFreedMemoryText runs, so that field already holds the new reading when the text is
        // built.
        AppDataLoader.memoryAfter = AppDataLoader.getAvailableMemory(this);
        String resultStr = AppDataLoader.getFreedMemoryText(this);
        memoryReleased.setText(resultStr);

        BoostResultBackListener listener = new BoostResultBackListener(this);
        backBtn.setOnClickListener(listener);

        setupFiveStar();
    }

    /**
     * Only when DeviceInfo allows a rating prompt does this look up the rating card, show it and
     * attach its three listeners; otherwise fiveStarRate, fiveStarRateButton and fiveStarFeedback
     * stay null, and any code touching them must check.
     */
    private void setupFiveStar() {
        if(DeviceInfo.getInstance(this).shouldShowRate()) {
            fiveStarRate = (FrameLayout)findViewById(R.id.five_star_rate);
            fiveStarRate.setVisibility(View.VISIBLE);
            fiveStarRateButton = (TextView)findViewById(R.id.five_star_rate_btn);
            fiveStarFeedback = (TextView)findViewById(R.id.five_star_feedback);

            fiveStarRate.setOnClickListener(new BoostResultRateClickListener(this));
            fiveStarRateButton.setOnClickListener(new BoostResultRateButtonListener(this));
            fiveStarFeedback.setOnClickListener(new BoostResultFeedbackListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while AppFlags.navigating is true; updateLastClean and goBackToMain are
        // package-private, so classes in this package can run the same sequence.
        if(!AppFlags.navigating) {
            updateLastClean(this);
            goBackToMain();
        }
    }

    final void goBackToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("trigger", TAG);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the task stack: activities
        // above it are finished and it gets this intent through onNewIntent instead of being
        // recreated; the "trigger" extra carries the TAG value.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // MainActivity's start is already requested, so this screen finishes at once; waiting
        // here would only hold up the UI thread that MainActivity starts on.
        AppFlags.navigating = false;
        finish();
    }

    /**
     * Example: with now = 100000 and a stored clean time of 40000, the gap of 60000 exceeds 47000,
     * so 53000 is written. With a stored time of 70000 the gap of 30000 is too small and nothing
     * changes.
     */
    final void updateLastClean(Context context) {
        long lastClean = BoostUtils.getCleanTime(context);
        long now = System.currentTimeMillis();

        // Backdate the stored clean time to 47 s before now
        if (now - lastClean > (50000L - 3000L)) {
            // Mode 0 is MODE_PRIVATE; commit() writes synchronously on the calling thread, and its
            // boolean result is ignored.
            SharedPreferences sp = context.getSharedPreferences("sp_event_time", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("sp_field_clean_time", now - 50000L + 3000L);
            editor.commit();
        }
    }

    /**
     * Fills the ad card, preferring cached content over the NativeAd's own. Each image is decoded
     * from cached bytes when present and falls back to the SDK's downloadAndDisplayImage if the
     * bytes are missing, empty or decode to null. Used bytes are nulled in the cache afterwards,
     * so a second call with the same cache downloads instead.
     */
    private void bindAd(Context context) {
        try {
            if (nativeAdCache != null && nativeAdCache.iconImage != null && nativeAdCache.iconImage.length != 0) {
                bannerBitmap = BoostUtils.bytesToBitmap(nativeAdCache.iconImage);
                if (bannerBitmap == null) {
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adBanner);
                } else {
                    adBanner.setImageBitmap(bannerBitmap);
                }
                nativeAdCache.iconImage = null;
            } else {
                NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adBanner);
            }
        } catch (OutOfMemoryError exception) {
            ErrorReporter.logOutOfMemory(this, exception, "Place_Clean_Result_Ad_Show", "Exception_EventId_Fbad_OutOfMemoryError");
            if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
                bannerBitmap.recycle();
            }
        }
        try {
            if (nativeAdCache != null && nativeAdCache.coverImage != null && nativeAdCache.coverImage.length != 0) {
                iconBitmap = BoostUtils.bytesToBitmap(nativeAdCache.coverImage);
                if (iconBitmap == null) {
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
                } else {
                    adIcon.setImageBitmap(iconBitmap);
                }
                nativeAdCache.coverImage = null;
            } else {
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
            }
        } catch (OutOfMemoryError exception) {
            ErrorReporter.logOutOfMemory(this, exception, "Place_Clean_Result_Ad_Show", "Exception_EventId_Fbad_OutOfMemoryError");
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconBitmap.recycle();
            }
        }
        // Blank or whitespace-only cached strings count as missing; for example, "  " falls back
        // to getAdTitle().
        if (nativeAdCache != null && nativeAdCache.title != null && !"".equals(nativeAdCache.title.trim())) {
            adName.setText(nativeAdCache.title);
        } else {
            adName.setText(nativeAd.getAdTitle());
        }
        if (nativeAdCache != null && nativeAdCache.subtitle != null && !"".equals(nativeAdCache.subtitle.trim())) {
            adDescription.setText(nativeAdCache.subtitle);
        } else {
            adDescription.setText(nativeAd.getAdBody());
        }
        if (nativeAdCache != null && nativeAdCache.callToAction != null && !"".equals(nativeAdCache.callToAction.trim())) {
            adInstall.setText(nativeAdCache.callToAction);
        } else {
            adInstall.setText(nativeAd.getAdCallToAction());
        }

        // The choices view is inserted at index 0, ahead of any other child of its container.
        // nativeAd.registerViewForInteraction(adContainer) stays last, after every view is filled.
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        adChoiceContainer.addView(adChoicesView, 0);
        nativeAd.registerViewForInteraction(adContainer);
    }

    @Override
    protected void onDestroy() {
        // Bitmaps are recycled only if not already recycled and are then nulled; the three image
        // views are cleared, and System.gc() is only a request to the runtime.
        super.onDestroy();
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
        BoostUtils.clearImageView(fiveStarBg);
        System.gc();
    }
}
