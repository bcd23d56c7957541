/*
 * Worker that delivers one slide direction to a BatteryLockHandler after a short pause. The
 * constructor stores the handler weakly along with the direction. run sends a single message,
 * which is then handled on the looper the handler is bound to, not on this thread.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

// Holds the handler weakly so that this thread does not keep it alive.
class DelayedSlideMessageThread extends Thread {
	private WeakReference handlerRef;
	int direction;
	
	public DelayedSlideMessageThread(BatteryLockHandler handler, int direction) {
		handlerRef = new WeakReference(handler);
		this.direction = direction;		
	}
	
	/**
	 * After a 120 ms pause, posts what 1 with arg1 set to direction. Nothing is sent if the handler
	 * has already been collected.
	 */
	public void run() {
		Looper.prepare();
		// The reference is read once, before the pause, so a handler still alive here is kept
		// alive until the message is sent.
		BatteryLockHandler handler = (BatteryLockHandler) handlerRef.get();
		if (handler != null) {
			try {
				Thread.sleep(120);
			} catch (InterruptedException e) {
				// An interrupted sleep only shortens the pause; the message below is still sent.
				e.printStackTrace();
			}
			// obtainMessage takes a pooled Message already targeted at this handler.
			Message msg = handler.obtainMessage();
			msg.arg1 = direction;
			msg.what = 1;
			handler.sendMessage(msg);
		}

		Looper.myLooper().quit();
		Looper.loop();
	}
}
