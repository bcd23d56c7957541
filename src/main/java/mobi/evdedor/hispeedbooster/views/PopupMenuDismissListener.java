/*
 * Acts on the menu's context field at dismiss time, so that field must still hold the Activity
 * whose window was dimmed. Any other context leaves the window untouched.
 */
package mobi.evdedor.hispeedbooster.views;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Undoes the 0.6 dim that MainPopupMenu sets, returning the window alpha to 1.0.
 */
class PopupMenuDismissListener implements PopupWindow.OnDismissListener {
    final MainPopupMenu menu;

    PopupMenuDismissListener(MainPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        if (menu.context instanceof Activity) {
            Window window = ((Activity) menu.context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.setAttributes(params);
        }
    }
}
