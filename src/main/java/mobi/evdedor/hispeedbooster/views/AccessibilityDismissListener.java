/*
 * Restores full window opacity when the accessibility popup closes, undoing the dim that
 * AccessibilityPopup applies on show. It reads the popup's shared context field and changes
 * nothing when that context is not an Activity.
 */
package mobi.evdedor.hispeedbooster.views;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

class AccessibilityDismissListener implements PopupWindow.OnDismissListener {
    final AccessibilityPopup popup;

    AccessibilityDismissListener(final AccessibilityPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (popup.context instanceof Activity) {
            Window window = ((Activity) popup.context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.setAttributes(params);
        }
    }
}
