/*
 * Returns the activity window to full opacity when a TipPopup closes, undoing the 0.6 dim set in
 * TipPopup.show. It uses the tip's stored context and skips non-Activity contexts.
 */
package mobi.evdedor.hispeedbooster.views;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

class TipDismissListener implements PopupWindow.OnDismissListener {
    final TipPopup tips;

    TipDismissListener(TipPopup tips) {
        this.tips = tips;
    }

    @Override
    public void onDismiss() {
        if ((this.tips.context instanceof Activity)) {
            Window window = ((Activity) this.tips.context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 1.0f;
            window.setAttributes(layoutParams);
        }
    }
}
