package mobi.evdedor.hispeedbooster.memorymonitor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import mobi.evdedor.hispeedbooster.admanager.AdManager;
import mobi.evdedor.hispeedbooster.ads.NotificationAdLoader;
import mobi.evdedor.hispeedbooster.ads.PlacementIds;
import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.core.log.DebugLog;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.ServiceStarter;
import mobi.evdedor.hispeedbooster.utility.NotifySwitches;

/**
 * The Class TimeTickService.
 */
public class TimeTickService extends Service {

	/** The time tick receiver. */
	private static TimeTickReceiver timeTickReceiver;

	/** The receiver enabled. */
	public static boolean receiverEnabled = true;

	/** The log tag. */
	String logTag = this.getClass().getName();

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		// A Flurry session is opened once per service instance, before any tick can trigger an
		// event.
		FlurryHelper.startSession(this, "YOUR_FLURRY_API_KEY");
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The receiver may never have been registered, for example when onStartCommand did not
			// run, so a failure here is ignored.
			unregisterReceiver(timeTickReceiver);
		} catch (Exception e) {
		}
		// The next instance makes its own receiver, so ticks never reach this destroyed one.
		timeTickReceiver = null;
		DebugLog.logError(this.logTag, "onDestroy");
		// The service starts itself again as it is destroyed, so the TIME_TICK receiver gets
		// made and registered again in onStartCommand.
		Intent intent = new Intent();
		intent.setClass(this, TimeTickService.class);
		startService(intent);
		ServiceStarter.startLockScreenService(this, "mobi.evdedor.hispeedbooster.timetick.startservice");
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStart(android.content.Intent, int)
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		String action = "";
		if (intent != null) {
			// This can be null even with a non-null intent. The log line below just prints "null".
			action = intent.getAction();
		}

		DebugLog.logError(this.logTag, "action: " + action);

		registerTimeTickReceiver(this);
		// START_STICKY: if the process is killed, the system restarts the service with a null
		// intent. That null is why the check above exists.
		return START_STICKY;
	}

	/**
	 * Register time tick receiver.
	 *
	 * @param context the context
	 */
	private void registerTimeTickReceiver(Context context) {
		try {
			// The receiver is static and created once per service instance; onDestroy clears it.
			// A repeated start finds it registered already, so it is not registered twice.
			if (timeTickReceiver == null) {
				DebugLog.logError(this.logTag, "tcReceiver is null, new it");
				timeTickReceiver = new TimeTickReceiver(this);
			} else {
				return;
			}
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.intent.action.TIME_TICK");
			// TIME_TICK reaches only receivers registered at runtime, not ones declared in the
			// manifest. That is why the service registers it here.
			context.registerReceiver(timeTickReceiver, intentFilter);
		} catch (Exception e) {
			DebugLog.logError(this.logTag, "register receiver exception:" + e.getMessage());
		}
	}

	/**
	 * Check memory.
	 */
	final void checkMemory() {

		// The checks run in this order: app in foreground, monitor turned off by the user, then
		// the notify switch and interval. Each one ends the check early.
		if (MemoryMonitorPrefs.isRunning()) {
			DebugLog.logError(logTag, "main activity is running");
			return;
		}

		if (MemoryMonitorPrefs.isMonitorClosed(this)) {
			DebugLog.logError(logTag, "to Close Memory Monitor");
			return;
		}

		if (!MemoryMonitorPrefs.isActionAllowed(this)) {
			return;
		}

		int availMemoryPercent = MemoryMonitorPrefs.getAvailMemoryPercent(this);
		int minAvailMemoryPercent = MemoryMonitorPrefs.getMinPercent(this);

		DebugLog.logError(logTag, "availMemoryPercent: " + availMemoryPercent
				+ ", minAvailMemoryPercent" + minAvailMemoryPercent);

		// The ad is loaded only when free memory is at or below the threshold. Example: 12% free
		// with a minimum of 15 loads it; 16% free does not.
		if (availMemoryPercent > minAvailMemoryPercent) {
			return;
		}

		new NotificationAdLoader().loadNotificationAd(this, PlacementIds.resolvePlacementId(this, "YOUR_PLACEMENT_ID_1"), 2);

	}

	/**
	 * Loads the recommend notification's ad when its switch is on and its interval has passed.
	 */
	final void checkRecommend() {
		if (NotifySwitches.getRecommendSwitch(this) == 1 && IntervalPrefs.isNotifyAdDue(this)) {
			new AdManager().loadAdAsync(this, AdManager.resolvePlacementId(this, "YOUR_NOTIFY_RECOMMEND_PLACEMENT_ID"));
		}
	}
}
