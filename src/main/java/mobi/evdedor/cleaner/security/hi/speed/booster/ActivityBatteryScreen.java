/*
 * Shows a battery and charging screen above the lock screen, with a clock, a level bar,
 * charging-stage icons and a slide-away native ad. onCreate reads the level and the launching
 * intent's power flag, draws the battery state, then starts a minute-aligned timer and a battery
 * broadcast receiver; refreshBatteryState redraws the same state for later updates, reading the
 * charging state itself. An ad is requested from initViews and again on later resumes; bindAd
 * fills the ad views, BitmapLoaderThread fetches the cover image, and hideAdContainer collapses
 * the ad area and moves the battery block up. Static fields keep sizes, the visibility flag and
 * the level history across instances. onDestroy cancels the timer, unregisters the receiver and
 * drops pending handler messages.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import java.util.Date;
import java.util.Timer;

import mobi.evdedor.hispeedbooster.ads.DualPlacementLoader;
import mobi.evdedor.hispeedbooster.ads.PlacementIds;
import mobi.evdedor.hispeedbooster.bat.BatteryMenu;
import mobi.evdedor.hispeedbooster.bat.BatteryUtil;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;
import mobi.evdedor.hispeedbooster.support.AdManager;
import mobi.evdedor.hispeedbooster.utility.DateFormatUtil;
import mobi.evdedor.hispeedbooster.utility.ErrorReporter;
import mobi.evdedor.hispeedbooster.views.CustomImageView;
import mobi.evdedor.hispeedbooster.views.PopupMenu;
import mobi.evdedor.hispeedbooster.views.SildeLayout;
import mobi.evdedor.hispeedbooster.views.SlideView;

public class ActivityBatteryScreen extends Activity {
	/**
	 * Pixel width of a full level bar. Because it is static it outlives an instance, and 0 means
	 * not yet computed, which updateLevelBar and showChargingSwipe check before using it.
	 */
	private static int levelBarMaxWidth = 0;
	private static int batteryImgWidth = 0;

	private SildeLayout slidingLayout;
	/**
	 * True only between onResume and onPause. It is public and static, so code outside the
	 * activity can test whether the locker is on screen.
	 */
	public static boolean visible = false;
	private BatteryReceiver batteryReceiver;
	private static int batteryLevelMargin;
	/**
	 * These are static, so a level seen by an earlier instance carries into a new one. onCreate
	 * shifts currentLevel into previousLevel after drawing, and showChargingSwipe compares a new
	 * level with previousLevel to decide whether to restart its sweep.
	 */
	static int currentLevel, previousLevel; // battery level

	TextView timeText;
	TextView dateText;
	private TextView batteryText;
	private LinearLayout batteryLevelLayout;
	private TextView chargeCompleteText;
	private TextView chargingText;
	private ImageView chargingSwipe;
	LinearLayout settingsLayout;
	PopupMenu batteryMenu;
	private TextView chargeDisconnectedText;
	private LinearLayout fastChargeLayout;
	private LinearLayout fullChargeLayout;
	private LinearLayout trickleChargeLayout;
	private ImageView fastChargeImg;
	private ImageView fullChargeImg;
	private ImageView trickleChargeImg;
	private ImageView fastChargeWater;
	private ImageView fullChargeWater;
	private ImageView trickleChargeWater;
	private boolean fastWaveStarted;
	private boolean fullWaveStarted;
	private boolean trickleWaveStarted;
	private TextView fastChargeTxt;
	private TextView fullChargeTxt;
	private TextView trickleChargeTxt;
	private ImageView slideHint;
	private LinearLayout lockerBatteryLayout;

	/**
	 * Top margin of the battery block when the ad area is gone; marginTopSmall is used while the
	 * ad container is visible.
	 */
	private static int marginTopBig;
	static int marginTopSmall;

	// Ad controls
	RelativeLayout adContainerBg;
	SlideView adContainer;
	FrameLayout adSlide;
	private TextView adTitle;
	private TextView adDescription;
	CustomImageView adBanner;
	private ImageView adIcon;
	ImageView adInstall;
	private Timer timer;
	ScreenHandler handler;
	static AdManager adManager;
	/**
	 * initViews sets this after it has already started an ad load, so the onResume right after
	 * creation does not start a second one.
	 */
	private boolean skipAdOnResume = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// show above the lock screen and dismiss the keyguard
		Window win = this.getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		setContentView(R.layout.activity_battery_screen);

		FlurryHelper.startSessionWithKey(this, "YOUR_FLURRY_API_KEY");
		FuncUploader.recordFunction(this, "37");
		FlurryHelper.logEvent("Battery_Locker_Create");

		// The handler must exist before scheduleClock gives it to the clock task and before the
		// first-show message is posted.
		handler = new ScreenHandler(this);
		// These sizes must be read before initViews, because computeBarMaxWidth derives the bar
		// width from batteryImgWidth and batteryLevelMargin.
		batteryImgWidth = (int) getResources().getDimension(R.dimen.locker_battery_img_width);
		marginTopBig = (int) getResources().getDimension(R.dimen.battery_margin_top_big);
		marginTopSmall = (int) getResources().getDimension(R.dimen.battery_margin_top_small);
		batteryLevelMargin = (int) getResources().getDimension(R.dimen.battery_level_margin);

		// initializing all views
		initViews();

		// battery receiver
		registerBatteryReceiver(this);

		Intent intent = getIntent();
		// The power state comes from the launching intent's "powerConnect" extra and counts as not
		// charging when the extra is absent.
		boolean isCharging = intent.getBooleanExtra("powerConnect", false);
		int level = BatteryUtil.getBatteryLevel(this);

		// The screen is drawn before the level history shifts, so showChargingSwipe compares
		// against the level recorded by the previous update.
		updateBattery(level, isCharging);

		previousLevel = currentLevel;
		currentLevel = level;

		scheduleClock();

		// The first time the locker shows, its menu opens by itself once the window has a token.
		if (BatteryUtil.getFirstShowTime(this) == 0) {
			handler.sendEmptyMessageDelayed(7, 1000);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		visible = true;
		// An ad loads on resume only when BatteryUtil reports the cooldown over and this is not
		// the resume right after creation. The flag is then cleared, so every later resume depends
		// on the cooldown alone.
		if (BatteryUtil.isAdCooldownOver(this) && !skipAdOnResume) {
			loadAd();
		}
		skipAdOnResume = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		visible = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the minute timer and the battery receiver keeps them from updating views of a
		// destroyed activity.
		if (timer != null) {
			timer.cancel();
		}
		if (batteryReceiver != null) {
			// unregisterReceiver throws if the receiver is not registered; the exception is
			// swallowed so the rest of teardown still runs.
			try {
				unregisterReceiver(batteryReceiver);
			} catch (Exception e) {
			}
		}
		if (adBanner != null) {
			adBanner.setImageBitmap(null);
		}
		if (adManager != null) {
			adManager.clearCache();
		}
		if (handler != null) {
			// A null token removes every pending message and callback, including the delayed
			// first-show message and any queued clock ticks.
			handler.removeCallbacksAndMessages(null);
		}
		System.gc();
	}

	private void initViews() {
		fastWaveStarted = fullWaveStarted = trickleWaveStarted = false;
		slidingLayout = (SildeLayout) findViewById(R.id.silding_layout);
		// A finished slide on this layout is handled by BatteryDismissListener. The layout is also
		// its own touch view, so touches anywhere on it drive the slide.
		slidingLayout.setOnSildingFinishListener(new BatteryDismissListener(this));
		slidingLayout.setTouchView(slidingLayout);

		levelBarMaxWidth = computeBarMaxWidth();

		timeText = (TextView) findViewById(R.id.time);
		dateText = (TextView) findViewById(R.id.date);

		// The time and date are set once here; minute changes after that come through the timer
		// started by scheduleClock.
		Date date = new Date();
		String curTime = DateFormatUtil.formatDateByPattern(date, "HH:mm");
		timeText.setText(curTime);
		String curDate = DateFormatUtil.getWeekdayName(date) + "  " + DateFormatUtil.formatDate(date, "MM/dd");
		dateText.setText(curDate);

		batteryText = (TextView) findViewById(R.id.batteryTxt);
		batteryLevelLayout = (LinearLayout) findViewById(R.id.battery_level);
		lockerBatteryLayout = (LinearLayout) findViewById(R.id.locker_battery);
		chargeCompleteText = (TextView) findViewById(R.id.charge_complete_text);
		chargingText = (TextView) findViewById(R.id.charging_text);
		fastChargeImg = (ImageView) findViewById(R.id.fast_charge_img);
		fullChargeImg = (ImageView) findViewById(R.id.full_charge_img);
		trickleChargeImg = (ImageView) findViewById(R.id.trickle_charge_img);

		fastChargeWater = (ImageView) findViewById(R.id.fast_charge_water);
		fullChargeWater = (ImageView) findViewById(R.id.full_charge_water);
		trickleChargeWater = (ImageView) findViewById(R.id.trickle_charge_water);

		fastChargeTxt = (TextView) findViewById(R.id.fast_charge_txt);
		fullChargeTxt = (TextView) findViewById(R.id.full_charge_txt);
		trickleChargeTxt = (TextView) findViewById(R.id.trickle_charge_txt);

		chargeDisconnectedText = (TextView) findViewById(R.id.charge_disconnected_text);
		slideHint = (ImageView) findViewById(R.id.slide_to_unlock_hint);
		// The resource must be a frame animation, since its drawable is cast to AnimationDrawable
		// and started at once.
		slideHint.setImageResource(R.anim.slide_to_unlock_anim);
		AnimationDrawable anim = (AnimationDrawable) slideHint.getDrawable();
		anim.start();

		chargingSwipe = (ImageView) findViewById(R.id.charging_swipe);

		initChargeClicks();

		settingsLayout = (LinearLayout) findViewById(R.id.settings);
		batteryMenu = BatteryMenu.create(this);
		settingsLayout.setOnClickListener(new BatteryCheckClick(this));

		adContainer = (SlideView) findViewById(R.id.ad_container);
		adContainerBg = (RelativeLayout) findViewById(R.id.ad_container_bg);
		adSlide = (FrameLayout) findViewById(R.id.ad_slide);
		adTitle = (TextView) findViewById(R.id.ad_title);
		adDescription = (TextView) findViewById(R.id.ad_description);
		adInstall = (ImageView) findViewById(R.id.ad_install);
		adBanner = (CustomImageView) findViewById(R.id.ad_banner);
		adIcon = (ImageView) findViewById(R.id.ad_icon);
		skipAdOnResume = true;
		loadAd();
	}

	private void initChargeClicks() {
		fastChargeLayout = (LinearLayout) findViewById(R.id.fast_charge);
		fastChargeLayout.setOnClickListener(new BatteryFastChargeClick(this));

		fullChargeLayout = (LinearLayout) findViewById(R.id.full_charge);
		fullChargeLayout.setOnClickListener(new BatteryFullChargeClick(this));

		trickleChargeLayout = (LinearLayout) findViewById(R.id.trickle_charge);
		trickleChargeLayout.setOnClickListener(new BatteryTrickleChargeClick(this));
	}

	private void loadAd() {
		// The ad is marked shown before the request goes out, so it counts as shown even if
		// loading fails later.
		if (BatteryUtil.isRemoveAdsDue(this)) {
			BatteryUtil.markAdShown(this);
			String selfPlacement = "YOUR_PLACEMENT_ID_2";
			// The fixed placement string passes through PlacementIds.resolvePlacementId, and the
			// loader requests whatever that returns.
			String placementId = PlacementIds.resolvePlacementId(ActivityBatteryScreen.this, selfPlacement);
			DualPlacementLoader adLoader;
			try {
				// If building the loader throws, the stack trace is printed and no ad is requested
				// this time, but the shown mark set above stays.
				adLoader = new DualPlacementLoader(this, placementId);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			adLoader.setListener(new BatteryAdListener(this));
			adLoader.load();
		}
	}

	/**
	 * Fills the title, body, icon and banner from the native ad. Returns true once the ad is bound
	 * and clickable, and false for a null ad or when loading images runs out of memory.
	 */
	boolean bindAd(NativeAd nativeAd) {
		if (null != nativeAd) {
			adTitle.setText(nativeAd.getAdTitle());
			adDescription.setText(nativeAd.getAdBody());
			try {
				NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
				NativeAd.Image image = nativeAd.getAdCoverImage();
				// The banner is sized before its image arrives, so the layout keeps its height
				// while BitmapLoaderThread fetches the picture.
				applyAdImageSize(this, image);
				if (null != image) {
					loadImage(image.getUrl());
				} else {
					// Without a cover image, the last show time is stored as 61 seconds before now
					// (current millis minus 61000) instead of now.
					BatteryUtil.saveLastAdShowTime(this, System.currentTimeMillis() - 61000L);
				}
			} catch (OutOfMemoryError error) {
				ErrorReporter.logOutOfMemory(this, error, "Place_Battery_Locker_Ad_Show", "Exception_EventId_Fbad_OutOfMemoryError");
				// An out-of-memory error returns before the install view is registered and before
				// the slide listener is set, so the ad stays unbound.
				return false;
			}
			// Only the install view is registered, so taps there, not on the whole card, are
			// passed to the ad for handling.
			nativeAd.registerViewForInteraction(adInstall);
			adContainer.setOnSlidingFinishListener(new BatteryAdSlideListener(this));
			return true;
		}
		return false;
	}

	private void loadImage(String uri) {
		// The cover image is fetched on a separate thread, which keeps that network work off the
		// UI thread.
		BitmapLoaderThread loader = new BitmapLoaderThread(this, uri);
		loader.start();
	}

	/**
	 * All three ad layers are hidden, and the battery block moves back to the larger top margin
	 * used when no ad shows.
	 */
	final void hideAdContainer() {
		adContainerBg.setVisibility(View.GONE);
		adSlide.setVisibility(View.GONE);
		adContainer.setVisibility(View.GONE);
		setLockerTopMargin(ActivityBatteryScreen.marginTopBig);
	}

	private void showChargingSwipe(int level) {
		// The sweep restarts only when it is hidden or the level differs from previousLevel, so
		// repeated updates at one level leave a running sweep alone.
		if (chargingSwipe.getVisibility() != View.VISIBLE || level != previousLevel) {
			chargingSwipe.setVisibility(View.VISIBLE);
			if (levelBarMaxWidth == 0) {
				levelBarMaxWidth = computeBarMaxWidth();
			}
			final int width = levelBarMaxWidth;
			// The end offset grows with the level: on a 220 px bar at 45%, the sweep ends at
			// 45*220/100 = 99 px.
			final int swipeWidth = computeSwipeOffset(level, width);
			// Starting at minus the swipe's own width places it fully left of its origin before it
			// slides in.
			float fromXDelta = 0 - getResources().getDimension(R.dimen.charging_swipe_width);
			float toXDelta = swipeWidth;
			float fromYDelta = 0, toYDelta = 0;
			final TranslateAnimation trans = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
			trans.setDuration(3000);
			// Fill-after and an infinite repeat keep the 3-second decelerating sweep cycling until
			// hideChargingSwipe clears it.
			trans.setFillAfter(true);
			trans.setRepeatCount(Animation.INFINITE);

			AnimationSet animSet = new AnimationSet(true);
			animSet.setInterpolator(new DecelerateInterpolator(2f));
			animSet.addAnimation(trans);
			chargingSwipe.startAnimation(animSet);
		}
	}

	private void hideChargingSwipe() {
		if (chargingSwipe.getVisibility() == View.VISIBLE) {
			chargingSwipe.clearAnimation();
			chargingSwipe.setVisibility(View.GONE);
		}
	}

	final void setLockerTopMargin(int margin) {
		// The battery block must sit in a RelativeLayout, because its layout params are cast to
		// that type.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lockerBatteryLayout.getLayoutParams();
		params.topMargin = margin;
		lockerBatteryLayout.setLayoutParams(params);
	}

	private int computeBarMaxWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density; // 屏幕密度

		// The bar width is the battery image width less the inner margin on both sides: a 240 px
		// image with 10 px margins gives 220 px.
		return batteryImgWidth - batteryLevelMargin * 2;
	}

	private int computeSwipeOffset(int level, int levelBarWidth) {
		// Multiplying before dividing keeps integer precision: level 45 on a 220 px bar gives
		// 9900/100 = 99, whereas dividing 45 by 100 first would give 0.
		return level * levelBarWidth / 100;
	}

	private void applyAdImageSize(Context context, NativeAd.Image image) {
		int adContainerMargin = (int) context.getResources().getDimension(R.dimen.battery_ad_container_margin_left);
		// The banner spans the screen width minus the container margin on each side.
		int adWidth = DeviceInfo.getInstance(context).getScreenWidth(context) - 2 * adContainerMargin;

		int bannerWidth = 1200; // 固定banner 尺寸 1200x628
		int bannerHeight = 628;
		// The default height follows a 1200x628 ratio: for an ad width of 1020 px this is
		// 1020*628/1200 = 533 after integer division.
		int ratioHeight = adWidth * bannerHeight / bannerWidth;
		// With no image, 10000 acts as a ceiling that never wins the min, so the fixed ratio sets
		// the height.
		int imageHeight = 10000;
		if (null != image) {
			bannerWidth = image.getWidth();
			bannerHeight = image.getHeight();
			imageHeight = adWidth * bannerHeight / bannerWidth; // facebook提供width:height
		}
		// The smaller height is kept: a 1000x500 image at 1020 px width gives 510, which beats
		// 533, while a taller image is capped at 533.
		int adHeight = Math.min(ratioHeight, imageHeight);
		if (null != adBanner) {
			FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(adWidth, adHeight);
			adBanner.setLayoutParams(bannerParams);
		}
	}

	/**
	 * Sets the text and the bar, then places the battery block by ad visibility. One status text
	 * is shown: complete at 100% whether charging or not, charging below 100% with power, and
	 * disconnected below 100% without it.
	 */
	private void updateBattery(int level, boolean isCharging) {
		batteryText.setText(level + "%");
		updateLevelBar(level);
		if (adContainer.getVisibility() == View.GONE) {
			setLockerTopMargin(ActivityBatteryScreen.marginTopBig);
		} else {
			setLockerTopMargin(ActivityBatteryScreen.marginTopSmall);
		}
		if (isCharging) {
			if (level == 100) { // 充满电
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else { // 正在充电
				chargingText.setVisibility(View.VISIBLE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.GONE);
			}
			// The sweep and the stage icons run only while charging; without power the sweep stops
			// and every stage turns off.
			showChargingSwipe(level);
			updateChargeIcons(level);
		} else {
			if (level == 100) {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.VISIBLE);
			}
			hideChargingSwipe();
			resetChargeIcons();
		}
	}

	final void refreshBatteryState(int level, int code) {
		// Uses the same display logic as updateBattery, but the charging state is read from
		// BatteryUtil instead of being passed in.
		boolean isCharging = BatteryUtil.isCharging(this);
		batteryText.setText(level + "%");
		updateLevelBar(level);
		if (adContainer.getVisibility() == View.GONE) {
			setLockerTopMargin(ActivityBatteryScreen.marginTopBig);
		} else {
			setLockerTopMargin(ActivityBatteryScreen.marginTopSmall);
		}
		if (isCharging) {
			if (level == 100) { // 充满电
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else { // 正在充电
				chargingText.setVisibility(View.VISIBLE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.GONE);
			}
			showChargingSwipe(level);
			updateChargeIcons(level);
		} else {
			if (level == 100) {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.VISIBLE);
			}
			hideChargingSwipe();
			resetChargeIcons();
		}
	}

	private void updateLevelBar(int level) {
		if (levelBarMaxWidth == 0) {
			levelBarMaxWidth = computeBarMaxWidth();
		}
		int width = levelBarMaxWidth;
		int swipeWidth = computeSwipeOffset(level, width);
		ViewGroup.LayoutParams param = batteryLevelLayout.getLayoutParams();
		param.width = swipeWidth;
		batteryLevelLayout.setLayoutParams(param);
		// Colour bands are red below 20, orange from 20 to 39, yellow from 40 to 59 and green from
		// 60 up, so 45% shows yellow.
		if (level < 20) { // 低于20%
			batteryLevelLayout.setBackgroundColor(getResources().getColor(R.color.battery_color_red));
		} else if (level >= 20 && level < 40) {
			batteryLevelLayout.setBackgroundColor(getResources().getColor(R.color.battery_color_orange));
		} else if (level >= 40 && level < 60) {
			batteryLevelLayout.setBackgroundColor(getResources().getColor(R.color.battery_color_yellow));
		} else {
			batteryLevelLayout.setBackgroundColor(getResources().getColor(R.color.battery_color_green));
		}
	}

	private void updateChargeIcons(int level) {
		// Stages go by level: fast below 80, full from 80 to 99, trickle at 100 and above. Each
		// stage lights its own icon and label and those of earlier stages, and its flag lets its
		// wave start only once per entry into that stage.
		if (level < 80) { // 显示快速充电
			if (!fastWaveStarted) {
				fastWaveStarted = true;
				fastChargeWater.setImageResource(R.anim.charge_wave_anim);
				AnimationDrawable anim = (AnimationDrawable) fastChargeWater.getDrawable();
				anim.start();
			}
			fullChargeWater.clearAnimation();
			trickleChargeWater.clearAnimation();
			// Removing the drawable ends the other stages' wave frames; clearAnimation alone does
			// not affect a frame animation drawable. Their flags are cleared with it, so a stage
			// reached again starts its wave again.
			fullChargeWater.setImageDrawable(null);
			trickleChargeWater.setImageDrawable(null);
			fullWaveStarted = trickleWaveStarted = false;
			fastChargeImg.setImageResource(R.drawable.fast_charge_on);
			fullChargeImg.setImageResource(R.drawable.full_charge_off);
			trickleChargeImg.setImageResource(R.drawable.trickle_charge_off);

			fastChargeTxt.setTextColor(getResources().getColor(R.color.white));
			fullChargeTxt.setTextColor(getResources().getColor(R.color.battery_charge_text_color));
			trickleChargeTxt.setTextColor(getResources().getColor(R.color.battery_charge_text_color));
		} else if (level >= 80 && level < 100) { // 显示完全充电
			// At 85%, the full stage's wave starts, the fast and full icons are on, and trickle
			// stays off.
			if (!fullWaveStarted) {
				fullWaveStarted = true;
				fullChargeWater.setImageResource(R.anim.charge_wave_anim);
				AnimationDrawable anim = (AnimationDrawable) fullChargeWater.getDrawable();
				anim.start();
			}
			fastChargeWater.clearAnimation();
			trickleChargeWater.clearAnimation();
			fastChargeWater.setImageDrawable(null);
			trickleChargeWater.setImageDrawable(null);
			fastWaveStarted = trickleWaveStarted = false;
			fullChargeImg.setImageResource(R.drawable.full_charge_on);
			fastChargeImg.setImageResource(R.drawable.fast_charge_on);
			trickleChargeImg.setImageResource(R.drawable.trickle_charge_off);

			fastChargeTxt.setTextColor(getResources().getColor(R.color.white));
			fullChargeTxt.setTextColor(getResources().getColor(R.color.white));
			trickleChargeTxt.setTextColor(getResources().getColor(R.color.battery_charge_text_color));
		} else { // 显示涓流充电
			// At 100%, all three icons and labels are lit and only the trickle wave runs.
			if (!trickleWaveStarted) {
				trickleWaveStarted = true;
				trickleChargeWater.setImageResource(R.anim.charge_wave_anim);
				AnimationDrawable anim = (AnimationDrawable) trickleChargeWater.getDrawable();
				anim.start();
			}
			fastChargeWater.clearAnimation();
			fullChargeWater.clearAnimation();
			fastChargeWater.setImageDrawable(null);
			fullChargeWater.setImageDrawable(null);
			fastWaveStarted = fullWaveStarted = false;
			fastChargeImg.setImageResource(R.drawable.fast_charge_on);
			fullChargeImg.setImageResource(R.drawable.full_charge_on);
			trickleChargeImg.setImageResource(R.drawable.trickle_charge_on);

			fastChargeTxt.setTextColor(getResources().getColor(R.color.white));
			fullChargeTxt.setTextColor(getResources().getColor(R.color.white));
			trickleChargeTxt.setTextColor(getResources().getColor(R.color.white));
		}
	}

	private void resetChargeIcons() {
		// Stops all three waves and turns every icon and label off. Clearing the flags makes the
		// next charging update restart the active stage's wave.
		fastChargeWater.clearAnimation();
		fullChargeWater.clearAnimation();
		trickleChargeWater.clearAnimation();
		fastChargeWater.setImageDrawable(null);
		fullChargeWater.setImageDrawable(null);
		trickleChargeWater.setImageDrawable(null);

		fastChargeImg.setImageResource(R.drawable.fast_charge_off);
		fullChargeImg.setImageResource(R.drawable.full_charge_off);
		trickleChargeImg.setImageResource(R.drawable.trickle_charge_off);

		fastChargeTxt.setTextColor(getResources().getColor(R.color.battery_charge_text_color));
		fullChargeTxt.setTextColor(getResources().getColor(R.color.battery_charge_text_color));
		trickleChargeTxt.setTextColor(getResources().getColor(R.color.battery_charge_text_color));

		fastWaveStarted = fullWaveStarted = trickleWaveStarted = false;
	}

	private void registerBatteryReceiver(Context context) {
		// The receiver is given this activity. ACTION_BATTERY_CHANGED is a sticky broadcast, so
		// registering also delivers the current battery state.
		batteryReceiver = new BatteryReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// The receiver is registered on the given context, which onCreate passes as this activity,
		// matching the unregisterReceiver call in onDestroy.
		context.registerReceiver(batteryReceiver, intentFilter);
	}

	private void scheduleClock() {
		TimeTickTask clockTask = new TimeTickTask(handler);
		// Any earlier timer is cancelled first, so only one clock task runs at a time.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		Date curDate = new Date();
		int curSecond = DateFormatUtil.getSeconds(curDate);
		// The first tick lands on the next minute boundary: at second 42 the wait is 18 s, and
		// ticks then follow every 60 s.
		int waitingTime = 60 - curSecond;
		timer.schedule(clockTask, waitingTime * 1000, 60 * 1000);
	}
}
