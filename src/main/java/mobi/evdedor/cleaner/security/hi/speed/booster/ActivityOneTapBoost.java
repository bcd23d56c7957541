/*
 * Runs a short boost animation centered over the launcher shortcut that opened the screen, then
 * closes. onCreate places the animation layout using the intent's source bounds, prepares a
 * four-second rotation and binds CoreService; with no source bounds the activity finishes at once.
 * Of the CleanupCallback methods only onCleaned acts, storing the freed size until the screen is
 * dismissed. showPopup shows a fly-in toast whose dismissal goes through dismissCallback. Any key
 * press or pause finishes the activity and sets dismissed, and onDestroy stops and unbinds the
 * service if the bind succeeded.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.util.List;

import mobi.evdedor.hispeedbooster.toast.IconPosition;
import mobi.evdedor.hispeedbooster.toast.PopupToast;
import mobi.evdedor.hispeedbooster.toast.ToastAnimation;
import mobi.evdedor.hispeedbooster.toast.ToastType;
import mobi.evdedor.hispeedbooster.utility.CleanupCallback;
import mobi.evdedor.hispeedbooster.utility.CoreService;
import mobi.evdedor.hispeedbooster.utility.ActivityRegistry;
import mobi.evdedor.hispeedbooster.utility.ErrorReporter;
import mobi.evdedor.hispeedbooster.utility.StatusBarTint;
import mobi.evdedor.hispeedbooster.viewstate.ClickListenerWrapper;
import mobi.evdedor.hispeedbooster.viewstate.ViewStateSaver;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

public class ActivityOneTapBoost extends BaseActivity implements CleanupCallback {

    RelativeLayout animLayout;
    OneTapHandler timeoutListener = new OneTapHandler(this);
    ProgressListener progressListener = new ProgressListener(this);
    CleanedSizeHandler cleanedSizeHandler = new CleanedSizeHandler(this);
    CleanedNullHandler cleanedNullHandler = new CleanedNullHandler(this);
    RelativeLayout mainLayout;
    ImageView cleanLightImg;
    /**
     * Set once the screen is leaving; after that onCleaned no longer overwrites cleanedSize.
     */
    boolean dismissed = false;
    /**
     * Not assigned anywhere in this class; onDestroy calls stopSelf on it only when it is
     * non-null.
     */
    CoreService coreService;
    Animation rotateAnim;
    /**
     * Starts at 1 and is replaced by each onCleaned call that arrives while dismissed is false.
     */
    long cleanedSize = 1;
    /**
     * True only when bindService accepted the request; onDestroy unbinds only in that case.
     */
    boolean serviceBound = false;
    private Rect sourceBounds;
    private ServiceConnection serviceConnection = new OneTapServiceConnection(this);
    private ViewStateSaver clickCallback = new ViewStateSaver("onclickwrapper_one", new BoostLaunchListener(this));
    private ClickListenerWrapper dismissCallback = new ClickListenerWrapper("ondismisswrapper_one", new BoostCloseListener(this));
    PopupToast popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_one_tap_boost);

        ActivityRegistry.getInstance().addActivity(this);

        dismissed = false;

        FlurryHelper.startSessionWithKey(this, "YOUR_FLURRY_API_KEY");
        FuncUploader.recordFunction(this, "8");
        FlurryHelper.logEvent("ActivityShortCut_CREATE");

        animLayout = (RelativeLayout) findViewById(R.id.layout_anim);
        mainLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);
        cleanLightImg = (ImageView) findViewById(R.id.clean_light_img);

        // Screen rectangle of whatever sent the intent, such as the tapped shortcut; without it
        // there is nowhere to place the animation, so the screen closes.
        sourceBounds = getIntent().getSourceBounds();
        if (sourceBounds == null) {
            finish();
        } else {
            int statusBarHeight = 0;
            if (sourceBounds != null) {
                // Read the status bar height from the internal dimen resources
                try {
                    // Reflection on the platform's internal dimen class; if any step throws, the
                    // height stays 0 and the layout is placed with no status bar offset.
                    Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                    Object obj = dimenClass.newInstance();
                    Field field = dimenClass.getField("status_bar_height");
                    int dimenId = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = getResources().getDimensionPixelSize(dimenId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Center the animation over the launcher icon that started this activity
                animLayout.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int measuredHeight = animLayout.getMeasuredHeight();
                int measuredWidth = animLayout.getMeasuredWidth();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animLayout.getLayoutParams();
                // Example: bounds left 100 and width 120 with a measured width of 200 give 100 +
                // 60 - 100 = 60, so the layout's center lines up with the icon's center.
                layoutParams.leftMargin = sourceBounds.left + (sourceBounds.width() / 2) - (measuredWidth / 2);
                // The status bar turns translucent only from API 19, where its tint is set to the
                // transparent color resource.
                if (Build.VERSION.SDK_INT >= 19) {
                    setTranslucentStatus(true);
                    StatusBarTint systemBarTintManager = new StatusBarTint(this);
                    systemBarTintManager.setTintEnabled(true);
                    systemBarTintManager.setTintResource(R.color.transparent);
                }
                // The status bar height is taken off the screen-coordinate top. Example: top 300,
                // height 120, measured height 200 and a bar of 50 give 300 + 60 - 100 - 50 = 210.
                layoutParams.topMargin = sourceBounds.top + (sourceBounds.height() / 2) - (measuredHeight / 2) - statusBarHeight;
                mainLayout.updateViewLayout(animLayout, layoutParams);
            }

            rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            // Overrides whatever duration the animation resource declares.
            rotateAnim.setDuration(4000);
            rotateAnim.setAnimationListener(new BoostAnimationListener(this));

            Intent intent = new Intent(activity, CoreService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; the returned flag decides
            // the cleanup in onDestroy.
            serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onProgress(Context context, int obj, int objTotal) {

    }

    @Override
    public void onFinish(Context context) {

    }

    /**
     * Builds a new toast on each call and replaces the previous reference held in popup.
     */
    void showPopup(SpannableStringBuilder text) {

        popup = new PopupToast(ActivityOneTapBoost.this, ToastType.STANDARD);
        popup.setText(text);
        popup.setAnimation(ToastAnimation.FLYIN);
        popup.setDuration(2750);
        popup.setIcon(R.drawable.rocket, IconPosition.LEFT);
        popup.setTextSize(16);

        // Dismissal is handed to dismissCallback, which wraps BoostCloseListener.
        popup.setOnDismissWrapper(dismissCallback);

        popup.show();
    }

    @Override
    public void onResult(Context context, List junkFiles) {

    }

    /**
     * Results that arrive after dismissal are ignored, so cleanedSize keeps the last value
     * received while the screen was live.
     */
    @Override
    public void onCleaned(Context context, long size) {

        if (!dismissed) {
            cleanedSize = size;
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        dismissed = true;
        return false;
    }

    @Override
    public void onPause() {
        finish();
        dismissed = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Any exception here is reported instead of thrown, so super.onDestroy always runs. Bound
        // but not yet connected, there is no service to stop, and the connection is still undone.
        try {
            if (serviceBound) {
                if (coreService != null) coreService.stopSelf();
                unbindService(serviceConnection);
            }

        } catch (Exception e) {
            ErrorReporter.reportException(activity, e, "Place_ShortCut_RemoveView", "Exception_EventId_OnDestroyException");
        }
        super.onDestroy();
    }

}
