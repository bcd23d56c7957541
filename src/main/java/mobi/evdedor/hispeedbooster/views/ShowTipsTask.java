/*
 * Timer task that prepares a Looper on its timer thread and shows the floating tips there, using
 * the stored duration as the hide delay. It then loops to keep serving that thread.
 */
package mobi.evdedor.hispeedbooster.views;

import android.content.Context;
import android.os.Looper;

import java.util.TimerTask;

class ShowTipsTask extends TimerTask {
    final FloatingTipsWindow owner;
    private final Context context;
    private final long duration;

    ShowTipsTask(FloatingTipsWindow owner, Context context, long duration) {
        this.owner = owner;
        this.context = context;
        this.duration = duration;
    }

    public void run() {
        Looper.prepare();
        owner.show(context, duration);
        Looper.loop();
    }
}
