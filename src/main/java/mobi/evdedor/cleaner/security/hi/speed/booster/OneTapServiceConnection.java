/*
 * Connects ActivityOneTapBoost to its core service. On connect it signals progress, stores the
 * service, registers the activity as callback and starts cleaning; on disconnect it clears both.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import mobi.evdedor.hispeedbooster.utility.CoreBinder;

class OneTapServiceConnection implements ServiceConnection {

    final ActivityOneTapBoost activity;

    OneTapServiceConnection(ActivityOneTapBoost activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.activity.progressListener.sendEmptyMessage(1);
        this.activity.coreService = ((CoreBinder)binder).getService();
        // The callback is set before startCleaning so the activity receives reports from the clean
        // it starts.
        this.activity.coreService.setCallback(this.activity);
        this.activity.coreService.startCleaning();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.coreService.setCallback(null);
        this.activity.coreService = null;
    }
}
