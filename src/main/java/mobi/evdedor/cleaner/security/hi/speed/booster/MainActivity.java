/*
 * Drives the main boost screen. onCreate wires the views, logging, the accessibility receiver and
 * two background services, and onResume uses BoostUtils timing checks to decide whether to reload
 * the app list on a LoadAppsThread. A tap on the water button either boosts the listed apps
 * through the accessibility service or, below API 16, runs KillBackgroundAppsThread. appList holds
 * the AppInfo entries shown in a single-row grid, and grid cells that are grayed out are left out
 * of a boost. Static fields carry the first-launch flag and cached views across instances, and
 * onDestroy releases the icons and unregisters the receiver.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.core.log.LockScreenService;
import mobi.evdedor.hispeedbooster.core.log.LogBootstrap;
import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.support.AppDataLoader;
import mobi.evdedor.hispeedbooster.support.AppInfo;
import mobi.evdedor.hispeedbooster.utility.ActivityRegistry;
import mobi.evdedor.hispeedbooster.support.AppGridAdapter;
import mobi.evdedor.hispeedbooster.memorymonitor.MemoryMonitorPrefs;
import mobi.evdedor.hispeedbooster.memorymonitor.TimeTickService;
import mobi.evdedor.hispeedbooster.utility.AppFlags;
import mobi.evdedor.hispeedbooster.utility.AppSortComparator;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;
import mobi.evdedor.hispeedbooster.views.AccessibilityPopup;
import mobi.evdedor.hispeedbooster.views.MainPopupMenu;
import mobi.evdedor.hispeedbooster.views.FloatingTipsWindow;
import mobi.evdedor.hispeedbooster.views.ToastUtils;
import mobi.evdedor.hispeedbooster.views.WhiteListTips;

public class MainActivity extends Activity
{
  /**
   * Static references set by cacheViews so other code can reach the grid, its container and this
   * activity; they point at the last instance that called cacheViews.
   */
  static GridView sGridView;
  static LinearLayout sListContainer;
  static Context sContext;
  LinearLayout appListContainer;
  LinearLayout cleanResultLayout;
  TextView cleanText;
  ImageView rocketLoading;
  LinearLayout moreButton;
  private Button addWhiteListButton;
  ImageView flyingIcon;
  /**
   * True from each onCreate until the first onResume that reloads the list clears it; being
   * static, a later instance's onCreate sets it true again.
   */
  private static boolean sFirstLaunch = true;

  /**
   * Raw list of AppInfo entries filled by loadApps, shown by setupGrid and emptied by releaseApps.
   */
  List  appList            = new ArrayList();
  private final int   stateIdle            = 1;
  private final int   stateBoosting        = 2;
  private final int   stateCleaned         = 3;
  private final int   stateDone            = 4;
  private ImageView waterWave;
  FrameLayout mainLayout;
  ImageView           waterButton;
  MainActivityHandler handler              = new MainActivityHandler(this);
  MainPopupMenu   moreMenu;
  /**
   * Passed to each BoostUtils selection call in loadApps.
   */
  HashMap             previousMemInfo      = new HashMap();
  private GridView            appGrid;
  /**
   * Time of the last back press that showed the exit toast, in milliseconds since the epoch; 0
   * means none yet, so the first press always shows the toast.
   */
  private long                lastBackPressTime    = 0;
  /**
   * Copied from sFirstLaunch in onResume when a clean is due, just before the flag is cleared.
   */
  boolean             initialLoad          = true;
  private OpenAccessibilityReceiver openAccessibilityReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Shows a toast and finishes the activity when DeviceInfo reports a repackaged build.
    this.checkRepackaged();
    ActivityRegistry.getInstance().addActivity(this);
    LogBootstrap.startAll(this);
    FlurryHelper.startSessionWithKey(this, "YOUR_FLURRY_API_KEY");
    FacebookSdk.sdkInitialize(this.getApplicationContext());
    // Records the first launch time only while no positive time is stored.
    if (IntervalPrefs.getFirstLaunchTime(this) <= 0L)
    {
      IntervalPrefs.markFirstLaunch(this);
    }

    // Set on each creation so the next onResume that finds a clean due reloads the app list even
    // when isLoadDue is false.
    sFirstLaunch = true;
    // When nothing is saved, previousMemInfo stays the empty map from the field initializer.
    String savedMemInfo = BoostUtils.getSavedSystemMemInfo(this);
    if (savedMemInfo != null)
    {
      previousMemInfo = BoostUtils.decodeMap(savedMemInfo);
    }

    FuncUploader.recordFunction(this, "1");
    FlurryHelper.logEvent("Start_App");
    rocketLoading = (ImageView) this.findViewById(R.id.rocket_small_loading);
    // The loading rotation starts before the other views are looked up; resetBoostViews later
    // clears and hides it.
    startRocketLoading();
    this.mainLayout = (FrameLayout) findViewById(R.id.main_activity_layout);
    appListContainer = (LinearLayout) findViewById(R.id.appListContainer);
    cleanResultLayout = (LinearLayout) findViewById(R.id.cleanResultLayout);
    this.waterWave = (ImageView) findViewById(R.id.water_wave);
    this.waterButton = (ImageView) findViewById(R.id.water_button);
    this.cleanText = (TextView) findViewById(R.id.oneTapCleanText);
    this.showOneTapButton();
    this.createShortcutIfMissing();
    
    LinearLayout whitelist = (LinearLayout) findViewById(R.id.whileList);
    whitelist.setOnClickListener(new MainWhiteListClick(this));
    moreButton = (LinearLayout) findViewById(R.id.more);
    this.moreButton.setOnClickListener(new MainMoreClick(this));
    addWhiteListButton = (Button) findViewById(R.id.btnAddWhiteList);
    addWhiteListButton.setOnClickListener(new MainWhiteListBottomClick(this));
    // The receiver registered here is unregistered in onDestroy, so each creation pairs with one
    // destruction.
    this.registerOpenReceiver(this);
    this.startServices();
  }

  @Override
  public void onResume()
  {

    super.onResume();

    AppEventsLogger.activateApp(this);
    FloatingTipsWindow.hide();
    MemoryMonitorPrefs.setRunning(true);

    // When no clean is due, NotTimeToCleanThread runs and the list is left as it is. Otherwise a
    // reload follows only when isLoadDue is true or this is the first resume since onCreate.
    if (!BoostUtils.isCleanDue(this))
    {
      new NotTimeToCleanThread(this).start();
    }
    else
    {
      boolean needReBoost = BoostUtils.isLoadDue(this);
      if (needReBoost)
      {
        WhiteListTips.dismissTip();
      }
      // Read before the flag is cleared below, so initialLoad is true only on the first resume
      // after onCreate.
      initialLoad = sFirstLaunch;

      // Reload the app list on first launch or when a reload is due
      if (needReBoost || sFirstLaunch)
      {
        // Cleared first so that later resumes reload only when isLoadDue says so.
        sFirstLaunch = false;
        this.startRocketLoading();
        // Resets the screen to the loading state: the list container shows, while the result
        // layout, water views and text hide.
        showOneTapButton();
        waterButton.setVisibility(View.GONE);
        waterWave.setVisibility(View.GONE);
        cleanText.setVisibility(View.GONE);
        waterWave.clearAnimation();
        LoadAppsThread thread = new LoadAppsThread(this);
        thread.start();
      }
    }
  }

  /**
   * Starts the lock screen service and the time tick service with the same custom action string,
   * once per onCreate.
   */
  private void startServices()
  {
    Intent locker = new Intent(this, LockScreenService.class);
    locker.setAction("mobi.evdedor.hispeedbooster.mainactivity.startservice");
    this.startService(locker);

    Intent tickService = new Intent(this, TimeTickService.class);
    tickService.setAction("mobi.evdedor.hispeedbooster.mainactivity.startservice");
    this.startService(tickService);
  }

  public void refreshMemInfo()
  {
    MemInfoRefreshThread thread = new MemInfoRefreshThread(this);
    thread.start();
  }

  /**
   * Spins rocketLoading with a linear interpolator so the rotation speed stays constant.
   */
  private void startRocketLoading()
  {
    Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.samll_rocket_loading_rotate);
    LinearInterpolator oneTapLin = new LinearInterpolator();
    rotateAnim.setInterpolator(oneTapLin);
    rocketLoading.startAnimation(rotateAnim);
  }

  /**
   * Scales the water button and the boost text up together, both with linear interpolation. Only
   * the button's animation carries the listener, which receives isFirstBoost.
   */
  void startWaterButtonAnim(boolean isFirstBoost)
  {
    Animation scaleBigAnim = AnimationUtils.loadAnimation(this, R.anim.water_button_scale_to_big);
    LinearInterpolator oneTapLin = new LinearInterpolator();
    scaleBigAnim.setInterpolator(oneTapLin);
    scaleBigAnim.setAnimationListener(new WaterButtonAnimationListener(this,isFirstBoost));
    Animation textScaleBigAnim = AnimationUtils.loadAnimation(this, R.anim.boost_text_scale_to_big);
    textScaleBigAnim.setInterpolator(oneTapLin);
    this.waterButton.setVisibility(View.VISIBLE);
    this.waterButton.startAnimation(scaleBigAnim);
    this.cleanText.setVisibility(View.VISIBLE);
    this.cleanText.startAnimation(textScaleBigAnim);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean res = true;
    // While AppFlags.active is set, every key press is consumed by returning true, and a back
    // press does nothing.
    if (!AppFlags.active)
    {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
      {
        // Two back presses within 2000 ms exit. A press at 10,000 ms shows the toast and one at
        // 11,500 ms finishes the activity, while one at 12,500 ms would show the toast again and
        // restart the window.
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000)
        {
          Toast toast = ToastUtils.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT);
          toast.show();
          this.lastBackPressTime = System.currentTimeMillis();
        }
        else
        {
          FuncUploader.recordFunction(this, "28");
          FlurryHelper.logEvent("Exit_App_Back");
          this.finish();
        }
      }
      else
      {
        res = super.onKeyDown(keyCode, event);
      }
    }

    return res;
  }

  /**
   * appGrid is null until initAppGrid runs, so the call order decides what sGridView holds.
   */
  final void cacheViews()
  {
    sGridView = this.appGrid;
    sListContainer = this.appListContainer;
    sContext = this;
  }

  /**
   * The click listener is attached before setupGrid sizes the grid and sets its adapter from
   * appList, so appList must already be loaded.
   */
  final void initAppGrid()
  {
    this.appGrid = (GridView) findViewById(R.id.appList);
    this.appGrid.setOnItemClickListener((new AppItemClickListener(this)));
    this.setupGrid();
  }

  final void loadApps()
  {
    // Above LOLLIPOP_MR1 (API 22) only the app-based selection is used. On API 22 and below, the
    // process-based selection comes first and the app-based one is used when it returns nothing.
    if ( android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1 )
    {
      appList = BoostUtils.selectAppsForBoost(this, 1024,false,previousMemInfo);
    }
    else
    {
      appList = BoostUtils.selectProcessesForBoost(this, 1024,false,previousMemInfo);
      if (appList.size() == 0)
      {
        appList = BoostUtils.selectAppsForBoost(this, 1024,false,previousMemInfo);
      }
    }

    // Removes this app's own package from whichever list was chosen.
    BoostUtils.removeAppFromList(appList, this.getPackageName());
  }

  /**
   * Returns the package names of grid children whose gray overlay is not GONE. It is empty when the
   * grid is missing or hidden, and null children are skipped.
   */
  private List getIgnoredPackageNames()
  {
    List packageNames = new ArrayList();
    if (this.appGrid != null)
    {
      if(appGrid.getVisibility()== View.GONE){
          return packageNames;
      }
      // getCount counts adapter items, while getChildAt returns only attached child views, so
      // positions without a child come back null and are skipped.
      int totalChild = appGrid.getCount();
      for (int i = 0; i < totalChild; ++i)
      {
        View gridItem = appGrid.getChildAt(i);
        if (gridItem != null)
        {
          View grayView = gridItem.findViewById(R.id.toBeGray);
          if (grayView.getVisibility() != View.GONE)
          {
            TextView appPackageName = (TextView) gridItem.findViewById(R.id.appPackageName);
            packageNames.add((String) appPackageName.getText());
          }
        }
      }
    }

    return packageNames;
  }

  private void setupGrid()
  {
    int totalApps = this.appList.size();
    Resources res = this.getResources();
    // Worked example: cells of 80 px with 10 px spacing and 5 apps give a width of 10 + (80 + 10)
    // * 5 = 460 px.
    int cellSize = res.getDimensionPixelSize(R.dimen.grid_view_app_size) + res.getDimensionPixelSize(R.dimen.grid_view_app_size_add);
    int spacing = res.getDimensionPixelSize(R.dimen.apps_gridview_horizontal_spacing);
    int gridWidth = spacing + (cellSize + spacing) * totalApps;
    LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.FILL_PARENT);
    this.appGrid.setLayoutParams(layParam);
    this.appGrid.setColumnWidth(cellSize);
    // Stretch mode 0 (NO_STRETCH) and one column per app keep all apps in a single row of
    // fixed-width cells whose total width was computed above.
    this.appGrid.setStretchMode(0);
    this.appGrid.setNumColumns(totalApps);
    AppGridAdapter appListAdapter = new AppGridAdapter(this.getApplicationContext(), this.appList);
    this.appGrid.setAdapter(appListAdapter);
  }

  private void showOneTapButton()
  {
    appListContainer.setVisibility(View.VISIBLE);
    this.cleanResultLayout.setVisibility(View.GONE);
    this.waterButton.setOnClickListener(new BoosterClickListener(this));
    this.cleanText.setText(R.string.one_tap_boost);
  }

  final void onOneTapClick()
  {
    BoostAccessibilityService.resetState();

    // From JELLY_BEAN (API 16), the boost needs the accessibility service. When it is enabled the
    // selected apps are boosted; otherwise an AccessibilityPopup is created. Below API 16,
    // boostWithoutAccessibility runs.
    if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.JELLY_BEAN){
      if( BoostUtils.isAccessibilityServiceEnabled(this) ) {
        boostSelectedApps();
        FuncUploader.recordFunction(this, "18");
        FlurryHelper.logEvent("MainActivity_ClickBooster");
      }
      else{
        AccessibilityPopup popup = new AccessibilityPopup(this);
        FuncUploader.recordFunction(this, "19");
        FlurryHelper.logEvent("MainActivity_ClickBooster");
      }
    }
    else{
      boostWithoutAccessibility();
    }

  }

  private void boostSelectedApps()
  {
    List ignoredPackages =  getIgnoredPackageNames();
    List selectedApps = new ArrayList();
    // Apps grayed out in the grid are skipped
    if(appList != null ){
        int totalApps = appList.size();
        for(int i = 0;i < totalApps;++i){
          String packageName = ((AppInfo) appList.get(i)).getPackageName();
            if(!ignoredPackages.contains(packageName)){
                selectedApps.add(appList.get(i));
            }
        }
    }
    // Available memory is sampled before the service state change and the start call below.
    AppDataLoader.memoryBefore = AppDataLoader.getAvailableMemory(this);
    BoostAccessibilityService.setState(1);
    // Apps are reordered with AppSortComparator only in an Arabic locale; elsewhere they keep
    // appList's order.
    if(BoostUtils.isArabicLocale(this)){
      Collections.sort(selectedApps,new AppSortComparator());
    }
    AppFlags.startBoost(this, selectedApps, false);
  }

  private void boostWithoutAccessibility()
  {
    ArrayList cachedProcess = new ArrayList();

    // This path passes an empty list with the flag set to true, then runs KillBackgroundAppsThread in
    // the background.
    AppFlags.startBoost(this, cachedProcess,true);
    KillBackgroundAppsThread killThread = new KillBackgroundAppsThread(this);
    killThread.start();

  }

  /**
   * Copies iconView's drawable into a new ImageView on mainLayout. It moves toward target over 600
   * ms while shrinking to half size. Any earlier flying icon is removed first, and nothing happens
   * when mainLayout is null.
   */
  public void animateIconToTarget(Activity activity, ImageView iconView, View target)
  {
    if (this.mainLayout != null)
    {
      this.mainLayout.removeView(this.flyingIcon);
      this.flyingIcon = null;
      if (this.flyingIcon == null)
      {
        this.flyingIcon = new ImageView(activity);
      }

      int[] startPos = new int[2];
      iconView.getLocationInWindow(startPos);
      int[] endPos = new int[2];
      target.getLocationInWindow(endPos);
      int iconWidth = iconView.getWidth();
      int iconHeight = iconView.getHeight();
      FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
      layParams.leftMargin = startPos[0];
      // The icon starts half its height above iconView's top edge.
      layParams.topMargin = startPos[1] - iconHeight / 2;
      this.flyingIcon.setImageDrawable(iconView.getDrawable());
      this.mainLayout.addView(this.flyingIcon, layParams);
      // The screen distance is doubled before it goes into the translation. For example, a start x
      // of 100 and a target x of 300 give xGap 400.
      int xGap = (endPos[0] - startPos[0]) * 2;
      int yGap = (endPos[1] - startPos[1]) * 2;
      TranslateAnimation translateAnim = new TranslateAnimation(0, xGap, 0, yGap);
      translateAnim.setDuration(600);
      ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.5F, 1, 0.5F);
      scaleAnim.setDuration(600);
      // true makes both animations share the set's DecelerateInterpolator(2), so the icon slows
      // toward the end of the move and the shrink.
      AnimationSet animSet = new AnimationSet(true);
      animSet.setInterpolator(new DecelerateInterpolator(2));
      animSet.addAnimation(translateAnim);
      animSet.addAnimation(scaleAnim);
      animSet.setAnimationListener(new FlyingIconAnimationListener(this));
      this.flyingIcon.startAnimation(animSet);
    }

  }

  /**
   * Clears each animation before hiding its view with GONE, so no animation keeps running on a
   * hidden view.
   */
  final void resetBoostViews()
  {
    this.waterWave.clearAnimation();
    this.waterWave.setVisibility(View.GONE);
    this.waterButton.clearAnimation();
    this.waterButton.setVisibility(View.GONE);
    this.cleanText.clearAnimation();
    this.cleanText.setVisibility(View.GONE);
    this.rocketLoading.clearAnimation();
    this.rocketLoading.setVisibility(View.GONE);
  }

  public void createShortcutIfMissing(){
      // Creation is followed by markShortcutCreated, and both are skipped when hasShortcut is
      // true.
      if(!BoostUtils.hasShortcut(this))
        {
          BoostUtils.createShortcut(this);
          BoostUtils.markShortcutCreated(this);
        }
      
  }

  private void checkRepackaged()
  {
    if (DeviceInfo.getInstance(this).isRepackaged())
    {
      Toast.makeText(this, R.string.repackaged_tips, Toast.LENGTH_LONG).show();
      this.finish();
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    AppEventsLogger.deactivateApp(this);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    WhiteListTips.dismissTip();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // The accessibility state is kept while a boost is still active and reset otherwise.
    if( !AppFlags.active ) {
      BoostAccessibilityService.resetState();
    }
    this.releaseApps();
    this.unregisterReceiver(this.openAccessibilityReceiver);
    MemoryMonitorPrefs.setRunning(false);
  }

  private void registerOpenReceiver(Context context)
  {
    // The receiver is stored in a field so onDestroy can unregister the same instance.
    this.openAccessibilityReceiver = new OpenAccessibilityReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("mobi.evdedor.hispeedbooster.openaccessibility");
    context.registerReceiver(this.openAccessibilityReceiver, intentFilter);
  }

  private void releaseApps()
  {
    if (appList != null)
    {
      int totalApps = appList.size();

      for (int i = 0; i < totalApps; ++i)
      {
        AppInfo app = (AppInfo) appList.get(i);
        // setCallback(null) detaches each icon from any view it was drawn in, and setIcon(null)
        // drops the AppInfo's reference before the list itself is cleared.
        Drawable icon = app.getIcon(this);
        if (icon != null)
        {
          icon.setCallback(null);
          app.setIcon(null);
        }
      }

      appList.clear();
    }

  }
}
