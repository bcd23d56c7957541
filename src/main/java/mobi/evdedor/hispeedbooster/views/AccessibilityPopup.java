/*
 * Builds and immediately shows a full-width bottom popup whose button leads to the accessibility
 * settings. The constructor inflates the layout, wires OpenAccessClickListener to the button,
 * shows the popup over the activity's main layout, dims the activity window to 0.6 alpha, and then
 * registers AccessibilityDismissListener, which sets the alpha back to 1.0 on close. The
 * package-visible context field is shared with both listeners.
 */
package mobi.evdedor.hispeedbooster.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;

/**
 * Bottom popup asking the user to open the accessibility settings.
 */
public class AccessibilityPopup extends PopupWindow {
    private Button openButton;
    private View contentView;
    /**
     * Read by both listeners. The constructor casts it to Activity to find the anchor view, so
     * callers must pass an Activity.
     */
    Context context;

    public AccessibilityPopup(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        this.contentView = inflater.inflate(R.layout.popup_to_open_accessibility, null);
        this.openButton = (Button) contentView.findViewById(R.id.openAccessButton);
        this.openButton.setOnClickListener(new OpenAccessClickListener(this, context));
        // Together with the background drawable set next, this lets a tap outside the popup
        // dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new PaintDrawable());
        setContentView(this.contentView);
        // A full-width popup of natural height.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.popup_to_open_accessibility_anim);
        // The popup sits at the bottom of the screen.
        showAtLocation((View) ((Activity) this.context).findViewById(R.id.main_activity_layout), Gravity.BOTTOM, 0, 0);
        dimBackground(context);
        // Attached after showing, so the dismiss listener is registered only once the dim is in
        // place.
        setOnDismissListener(new AccessibilityDismissListener(this));

    }


    private void dimBackground(Context context) {
        if ((context instanceof Activity)) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 0.6f;
            window.setAttributes(layoutParams);
        }
    }


}
