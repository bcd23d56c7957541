/*
 * Reacts to the system's per-minute time-tick broadcast for the owning service. When the action is
 * TIME_TICK and the service's static enable flag is set, it runs the service's memory check and
 * then its recommend check, and asks for the lock screen service to be started. It logs every
 * broadcast it receives, whatever the action.
 */
package mobi.evdedor.hispeedbooster.memorymonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.evdedor.hispeedbooster.core.log.DebugLog;
import mobi.evdedor.hispeedbooster.core.log.ServiceStarter;

/**
 * The Class TimeTickReceiver.
 */
class TimeTickReceiver extends BroadcastReceiver {

	/** The service. */
	final TimeTickService service;

	/**
	 * Instantiates a new time tick receiver.
	 *
	 * @param service the service
	 */
	TimeTickReceiver(TimeTickService service) {
		super();
		this.service = service;
	}

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		DebugLog.logError(this.service.logTag, "time change");

		// Any other action only produces the log line. Clearing TimeTickService.receiverEnabled
		// silences all three steps without unregistering the receiver.
		if ("android.intent.action.TIME_TICK".equals(action) && TimeTickService.receiverEnabled) {
			DebugLog.logError(this.service.logTag, "Screen On");
			this.service.checkMemory();
			this.service.checkRecommend();
			ServiceStarter.startLockScreenService(context,  "mobi.evdedor.hispeedbooster.timetick.startservice");
		}
	}
}
