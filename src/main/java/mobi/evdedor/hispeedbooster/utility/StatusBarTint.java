/*
 * The constructor reads the system status bar height and adds a view of that height, initially
 * GONE, to the top of the decor view. The setters then show, hide or colour that same view.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a view the height of the status bar at the top of the window, for windows whose status bar
 * is translucent, and colours it.
 */
public class StatusBarTint {

    private final View tintView;

    public StatusBarTint(Activity activity) {
        // Looks up the framework dimen by name. When it is missing the id is 0, and the view gets
        // height 0, so it never covers anything.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, params);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintResource(int colorRes) {
        // Takes a colour or drawable resource id and sets it as the view's background.
        tintView.setBackgroundResource(colorRes);
    }
}
