/*
 * Handles the popup's open button. It opens the accessibility settings, sets the service state to
 * 5, and calls FloatingTipsWindow.showDelayed. It then records a function use and an analytics
 * event, and finally dismisses the popup, which fires the dismiss listener that restores the
 * window alpha.
 */
package mobi.evdedor.hispeedbooster.views;

import android.content.Context;
import android.view.View;

import mobi.evdedor.cleaner.security.hi.speed.booster.BoostAccessibilityService;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;

class OpenAccessClickListener implements View.OnClickListener {
    final AccessibilityPopup popup;
    private final Context context;

    OpenAccessClickListener(AccessibilityPopup popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        BoostUtils.openAccessibilitySettings(context);
        BoostAccessibilityService.setState(5);
        new FloatingTipsWindow().showDelayed(context, 10000L, 600L);
        FuncUploader.recordFunction(this.popup.context, "23");
        FlurryHelper.logEvent("Open_Accessibility_Activity");
        this.popup.dismiss();
    }
}
