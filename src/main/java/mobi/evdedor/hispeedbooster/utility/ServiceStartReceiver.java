/*
 * Advances a sequence kept in AppFlags only when it is enabled, not paused, and the current index
 * is not yet finished. It marks that index finished, then starts the item, or sends message 0 once
 * past the end.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!(AppFlags.enabled && !(AppFlags.paused || AppFlags.finishedIndexes.contains(AppFlags.currentIndex)))) return;
            AppFlags.finishedIndexes.add(AppFlags.currentIndex);

            if (AppFlags.currentIndex < AppFlags.items.size())
                AppFlags.startItem(AppFlags.context);
            else
                AppFlags.handler.sendEmptyMessage(0);
        
    }

}
