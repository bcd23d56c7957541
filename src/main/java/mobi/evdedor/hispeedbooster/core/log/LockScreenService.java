/*
 * Background service that keeps the battery locker's receivers alive. onCreate registers a
 * PowerReceiver for charger events and a screen receiver for screen on and off. onStartCommand
 * asks to be sticky. onDestroy unregisters both receivers and then asks ServiceStarter to start a
 * time-tick service with a fixed action string. It has no binding interface.
 */
package mobi.evdedor.hispeedbooster.core.log;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import mobi.evdedor.hispeedbooster.bat.BatteryUtil;
import mobi.evdedor.hispeedbooster.bat.PowerReceiver;

/**
 * Keeps the battery locker's receivers registered: PowerReceiver for plugging and unplugging a
 * charger, and a screen receiver that opens the locker when the screen goes off or on while
 * charging.
 */
public class LockScreenService extends Service {

	/**
	 * The runtime class name, used as the log tag in onDestroy.
	 */
	String logTag = this.getClass().getName();

	private PowerReceiver powerReceiver;

	private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every screen on or off calls startLockerIfNeeded, which decides on its own whether
			// to show the locker.
			BatteryUtil.startLockerIfNeeded(context);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service can only be started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		powerReceiver = new PowerReceiver();
		IntentFilter powerFilter = new IntentFilter();
		powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		registerReceiver(powerReceiver, powerFilter);

		// SCREEN_ON and SCREEN_OFF reach only receivers registered at runtime.
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, screenFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed for memory.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; any exception is swallowed so onDestroy still reaches the restart request.
		try {
			unregisterReceiver(powerReceiver);
			unregisterReceiver(screenReceiver);
		} catch (Exception e) {
		}
		DebugLog.logError(this.logTag, "onDestroy");
		// Asks ServiceStarter for the time-tick service with this action each time the service is
		// destroyed.
		ServiceStarter.startTimeTickService(this, "mobi.evdedor.hispeedbooster.lockscreen.startservice");
	}
}
