/*
 * Each instance holds one TextView, configured by the setters before show. show attaches that view
 * to the activity's content frame, starts the optional entry animation and schedules the view's
 * own removal. The removal runnable reads dismissWrapper when it fires, so a wrapper set after
 * show is still called.
 */
package mobi.evdedor.hispeedbooster.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import mobi.evdedor.hispeedbooster.viewstate.ClickListenerWrapper;

/**
 * A toast drawn inside the activity's own window: an icon and a text near the bottom of the
 * content. It flies in, stays for its duration, is removed, and then calls its dismiss wrapper.
 */
public class PopupToast {

    private final Activity activity;
    private final TextView textView;
    private ToastAnimation animation;
    /**
     * Milliseconds the toast stays attached, counted from show, with the 250 ms fly-in included.
     */
    private int duration = 2000;
    private ClickListenerWrapper dismissWrapper;

    public PopupToast(Context context, ToastType type) {
        // The cast requires an Activity context, since the toast is added to that activity's
        // content view; any other Context throws ClassCastException here.
        activity = (Activity) context;
        textView = new TextView(context);
        // 12 dp converted to pixels; for example, density 2.0 gives 24 px, used for the padding
        // and for the gap between icon and text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setCompoundDrawablePadding(padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        // ARGB value: alpha E0 (224 of 255) makes the dark grey about 88% opaque.
        textView.setBackgroundColor(0xE0303030);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setAnimation(ToastAnimation animation) {
        this.animation = animation;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIcon(int iconRes, IconPosition position) {
        // The icon resource goes into the left compound-drawable slot, with the constructor's
        // padding as the gap to the text.
        textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setTextSize(int size) {
        // The size is in sp, the default unit of TextView.setTextSize.
        textView.setTextSize(size);
    }

    public void setOnDismissWrapper(ClickListenerWrapper dismissWrapper) {
        this.dismissWrapper = dismissWrapper;
    }

    public void show() {
        // android.R.id.content is a FrameLayout, so FrameLayout.LayoutParams apply and their
        // gravity places the toast at the bottom centre.
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 64 dp above the bottom of the content frame.
        params.bottomMargin = (int) (64 * activity.getResources().getDisplayMetrics().density);
        root.addView(textView, params);
        if (animation == ToastAnimation.FLYIN) {
            // Flies in from beyond the left edge of the window
            Animation flyIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
            flyIn.setDuration(250);
            textView.startAnimation(flyIn);
        }
        // The delay is counted from show, so removal happens duration ms later whether or not the
        // animation ran.
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(textView);
                if (dismissWrapper != null) {
                    // The TextView handed to forwardClick has already left the view hierarchy.
                    dismissWrapper.forwardClick(textView);
                }
            }
        }, duration);
    }
}
