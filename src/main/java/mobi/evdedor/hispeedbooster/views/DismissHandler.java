/*
 * Handles message 1 by hiding FloatingTipsWindow and ignores every other what value; it runs on
 * the looper of the thread that creates it.
 */
package mobi.evdedor.hispeedbooster.views;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 removes the floating tips; HideTipsTask sends it when their time is up.
 */
class DismissHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            FloatingTipsWindow.hide();
        }
    }
}
