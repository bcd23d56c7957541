/*
 * Loads a notification ad through PriorityAdLoader only when the clean-notify switch is on and the
 * interval check passes.
 */
package mobi.evdedor.hispeedbooster.ads;

import android.content.Context;
import android.util.Log;

import mobi.evdedor.hispeedbooster.core.config.Flags;
import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.utility.NotifySwitches;

public class NotificationAdLoader {
    private String tag = NotificationAdLoader.class.getName();

    public void loadNotificationAd(Context context, String placementId, int adType) {
        if (isLoadAllowed(context, adType)) {
            // The previous time is read before markNotifyCleanShown, so NotificationAdCallback can
            // restore it when the load fails.
            long startTime = IntervalPrefs.getNotifyCleanLastTime(context);
            IntervalPrefs.markNotifyCleanShown(context);
            // Passes 1 as the loader's adType. This method's adType only selects the interval rule
            // and the callback's logging.
            PriorityAdLoader adLoader = new PriorityAdLoader(context, placementId, 1);
            adLoader.setLoadListener(new NotificationAdCallback(this, context, startTime, adType));
            adLoader.load();
        }
    }

    private boolean isLoadAllowed(Context context, int adType) {
        if (NotifySwitches.getCleanNotifySwitch(context) != 1) {
            if (Flags.enabled) Log.e(this.tag, "notification clean is closed");
            return false;
        }
        // adType 2 uses isNotifyCleanMinDue; every other value uses isNotifyCleanDue.
        if (adType == 2 ? !IntervalPrefs.isNotifyCleanMinDue(context) : !IntervalPrefs.isNotifyCleanDue(context)) {
            if (Flags.enabled) Log.e(this.tag, "Action not over time interval");
            return false;
        }
        return true;
    }
}
