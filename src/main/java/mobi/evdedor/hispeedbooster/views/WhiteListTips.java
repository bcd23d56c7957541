/*
 * Shows a one-time white-list tip above an anchor view and lets callers close it later.
 * showWhiteListTips checks a SharedPreferences flag, inflates the tip layout, and measures the
 * text to pick a popup height of at least 68dp. It then shows the tip with a negative vertical
 * offset that lifts it above the anchor, and clears the flag so later calls return early. The
 * shown tip is kept in a static field that dismissTip closes and resets.
 */
package mobi.evdedor.hispeedbooster.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;

public class WhiteListTips {
    /**
     * Set by showWhiteListTips and reset by dismissTip; null means no tip is tracked.
     */
    private static TipPopup currentTip;

    private static TipPopup showTip(Context context, View contentView, int textResId, View anchor, int xOffset, int yOffset) {
        TipPopup tipPopup = new TipPopup(context, contentView, textResId);
        tipPopup.show(anchor, xOffset, yOffset);
        return tipPopup;
    }

    private static boolean shouldShowTips(Context context) {
        // Defaults to true, so the tip is offered until disableTips stores false.
        return context.getSharedPreferences("SP_Tips", Context.MODE_PRIVATE).getBoolean("tips_w_l_to_show", true);
    }

    private static void disableTips(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SP_Tips", Context.MODE_PRIVATE).edit();
        editor.putBoolean("tips_w_l_to_show", false);
        editor.apply();
    }


    public static void showWhiteListTips(final Context context, View anchorView) {
        // Returns quietly for a missing anchor or a tip already shown. It also returns for a
        // non-Activity context, because the Activity is needed for display metrics and for the
        // finishing check.
        if ((anchorView == null) || (!(context instanceof Activity)) || (!shouldShowTips(context)))
            return;
        View tipsView = LayoutInflater.from(context).inflate(R.layout.popup_tips, null);
        TextView tipsTextView = (TextView) tipsView.findViewById(R.id.tipsText);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // Example: at density 2 with text measuring 60px, textHeight = 16 + 60 = 76 and minHeight
        // = 136, so popupHeight becomes 136.
        int textHeight = (int) (8F * density) + measureHeight(tipsTextView);
        int minHeight = (int) (68F * density);
        // The tip is at least 68dp tall and is placed above the anchor
        int popupHeight = minHeight <= textHeight ? textHeight : minHeight;
        // The drop-down offset counts from the anchor's bottom, wherever the anchor sits in its
        // parent. Continuing the example, an anchor with height 100 and padding 10+10 gives
        // yOffset = -100-20-136 = -256.
        int yOffset = -anchorView.getHeight() - anchorView.getPaddingBottom() - anchorView.getPaddingTop() - popupHeight;
        // Skips showing on a finishing activity. The flag then stays set, so the tip can still
        // appear on a later call.
        if (((Activity) context).isFinishing())
            return;
        currentTip = showTip(context, tipsView, R.string.white_list_tips, anchorView, 0, yOffset);
        // Reached only after the show call returns, so a skipped or throwing show leaves the tip
        // enabled.
        disableTips(context);
    }

    public static void dismissTip() {
        // Errors from dismissing are swallowed; currentTip is cleared either way.
        if (currentTip == null)
            return;
        try {
            currentTip.dismiss();
            return;
        } catch (Exception e) {

        } finally {
            currentTip = null;
        }
    }

    private static int measureHeight(View view) {
        // UNSPECIFIED lets the view report its natural, unconstrained size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = view.getMeasuredHeight();
        int padding = view.getPaddingBottom() + view.getPaddingTop();
        // The result feeds textHeight in showWhiteListTips.
        return measuredHeight + padding;
    }

}
