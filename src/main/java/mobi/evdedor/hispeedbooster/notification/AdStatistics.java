/*
 * Both public entry points build an Intent for their target screen and hand it to one private
 * post. That method wraps the Intent in a PendingIntent and a notification that cancels itself
 * when tapped. Because type is the notification id, a second notification of the same type
 * replaces the first instead of stacking.
 */
package mobi.evdedor.hispeedbooster.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityNotiBoostResult;
import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityNotiRecommend;
import mobi.evdedor.cleaner.security.hi.speed.booster.R;

/**
 * Posts the ad notifications once their ad is loaded. type 1 is the memory-high notification,
 * which opens ActivityNotiBoostResult; type 2 the recommend notification, which opens
 * ActivityNotiRecommend. type is also the notification id.
 */
public class AdStatistics {

	/**
	 * requestCode goes to ActivityNotiBoostResult as its "requestCode" extra (2 = the memory
	 * monitor's placements).
	 */
	public static void record(Context context, int requestCode, int type) {
		Intent intent = new Intent(context, ActivityNotiBoostResult.class);
		intent.putExtra("requestCode", requestCode);
		post(context, requestCode, type, intent, context.getString(R.string.app_name),
				context.getString(R.string.noti_memory_high));
	}

	/**
	 * coverUrl and iconUrl are not shown; ActivityNotiRecommend shows the saved images.
	 */
	public static void recordAd(Context context, int requestCode, int type, String title, String subtitle,
			String coverUrl, String iconUrl) {
		post(context, requestCode, type, new Intent(context, ActivityNotiRecommend.class), title, subtitle);
	}

	private static void post(Context context, int requestCode, int type, Intent intent, String title, String text) {
		// Needed because context may be a Service or the application, which can start activities
		// only in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With FLAG_UPDATE_CURRENT, a later post with the same requestCode and target screen
		// reuses the existing PendingIntent and replaces its extras, so a tap sees the newest
		// requestCode extra.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.getNotification();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id that is already shown updates that notification in place.
		manager.notify(type, notification);
	}
}
