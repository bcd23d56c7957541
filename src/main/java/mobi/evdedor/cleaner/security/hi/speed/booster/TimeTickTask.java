/*
 * Timer task whose every run sends the current Date as message 1 to ScreenHandler for the clock
 * text; once the weakly held handler is collected, nothing is sent.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.TimerTask;

class TimeTickTask extends TimerTask {

	private WeakReference handlerRef;

	public TimeTickTask(ScreenHandler screenHandler) {
		handlerRef = new WeakReference(screenHandler);
	}

	public void run() {
		ScreenHandler handler = (ScreenHandler) handlerRef.get();
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = new Date();
			msg.what = 1;
			handler.sendMessage(msg);
		}

	}
}
