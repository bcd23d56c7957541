/*
 * Ends an AppFlags run on the main thread. The receiver is unregistered first, so no further
 * "appkilled" broadcast reaches it. Then the run flags and the accessibility service state are
 * cleared, the clean time is saved, and the result screen is started from the run's context.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityBoostResult;
import mobi.evdedor.cleaner.security.hi.speed.booster.BoostAccessibilityService;

/**
 * Message 0 ends the AppFlags run and opens the result screen.
 */
class BoostEndHandler extends Handler {
    BoostEndHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        AppFlags.context.unregisterReceiver(AppFlags.receiver);
        AppFlags.active = false;
        AppFlags.enabled = false;
        AppFlags.finishedIndexes.clear();
        BoostAccessibilityService.resetState();
        BoostUtils.saveCleanTime(AppFlags.context);
        AppFlags.context.startActivity(new Intent(AppFlags.context, ActivityBoostResult.class));
    }
}
