/*
 * Wraps a PopupWindow that shows a given text resource inside a caller-supplied view, sized to its
 * content. The constructor only sets the text and builds the window. show drops the window below
 * an anchor, makes it focusable and closable by outside taps, dims the host activity to 0.6 alpha,
 * and registers TipDismissListener to undo the dim. dismiss closes the window, which runs that
 * listener.
 */
package mobi.evdedor.hispeedbooster.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;

public class TipPopup {
    Context context;
    private PopupWindow popupWindow;

    public TipPopup(Context context, View view, int textResId) {
        this.context = context;
        ((TextView) view.findViewById(R.id.tipsText)).setText(textResId);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void dimBackground(Context context) {
        if ((context instanceof Activity)) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 0.6f;
            window.setAttributes(layoutParams);
        }
    }

    public void show(View anchor, int xOffset, int yOffset) {
        this.popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // update applies the focusable and outside-touch flags, which were set after the window
        // was already showing.
        this.popupWindow.update();
        dimBackground(this.context);
        this.popupWindow.setOnDismissListener(new TipDismissListener(this));
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }
}
