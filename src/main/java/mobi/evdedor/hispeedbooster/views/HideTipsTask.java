/*
 * Prepares a Looper on the timer thread, sends message 1 to a new DismissHandler, then loops.
 */
package mobi.evdedor.hispeedbooster.views;

import android.os.Looper;

import java.util.TimerTask;

class HideTipsTask extends TimerTask {
    public void run() {
        Looper.prepare();
        new DismissHandler().sendEmptyMessage(1);
        Looper.loop();

    }
}
