/*
 * Shows a tips overlay at the bottom of the screen through the window manager and removes it after
 * a delay using a timer. The window manager, view and hide timer are static, so all instances and
 * the close listener share one overlay slot, and showing again first hides the current overlay.
 * showDelayed waits on a new timer thread and then calls show there.
 */
package mobi.evdedor.hispeedbooster.views;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import java.util.Timer;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;

public class FloatingTipsWindow {
    static WindowManager windowManager = null;
    static View tipsView = null;
    static Timer hideTimer;
    private Context context = null;

    public void show(final Context context, long delay) {
        // One overlay at a time: an earlier one still shown is removed before its reference goes.
        hide();
        // The application context serves the window manager, while the layout is inflated with the
        // caller's context.
        this.context = context.getApplicationContext();

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        tipsView = LayoutInflater.from(context).inflate(R.layout.as_float_tips, null);
        LayoutParams params = new LayoutParams();
        // A toast-type window needs no activity; it takes no focus and lets outside touches pass
        // to the windows beneath.
        params.type = LayoutParams.TYPE_TOAST;
        params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.windowAnimations = R.style.open_accessibility_tips_anim;

        tipsView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        windowManager.addView(tipsView, params);

        // This delay is how long the overlay stays up; showDelayed passes its duration here.
        scheduleHide(delay);
    }

    public void showDelayed(Context context, long duration, long delay) {
        ShowTipsTask task = new ShowTipsTask(this, context, duration);
        Timer timer = new Timer();
        timer.schedule(task, delay);
    }

    /**
     * Removal errors are ignored, for example when the close button already removed the view. The
     * static references are kept.
     */
    public static void hide() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        try {
            if (windowManager != null && tipsView != null) {
                windowManager.removeView(tipsView);
            }
        } catch (Exception e) {
        }
    }

    private static void scheduleHide(long delay) {
        HideTipsTask hideTask = new HideTipsTask();
        hideTimer = new Timer();
        hideTimer.schedule(hideTask, delay);
    }
}
