/*
 * Applies updates to the battery screen on the handler's thread, keyed by message code: 1 carries
 * a Date from TimeTickTask, 2 to 6 an IntPair from BatteryReceiver, 7 shows the battery menu, and
 * 8 a cached image path from BitmapLoaderThread. The screen is held weakly, so a message that
 * arrives after it is gone does nothing.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Date;

import mobi.evdedor.hispeedbooster.bat.BatteryUtil;
import mobi.evdedor.hispeedbooster.bat.IntPair;
import mobi.evdedor.hispeedbooster.utility.DateFormatUtil;
import mobi.evdedor.hispeedbooster.utility.ErrorReporter;

class ScreenHandler extends Handler {

	private WeakReference screenRef;

	public ScreenHandler(ActivityBatteryScreen screen) {
		screenRef = new WeakReference(screen);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final int what = msg.what;
		final ActivityBatteryScreen screen = (ActivityBatteryScreen) screenRef.get();
		if (screen != null) {
			switch (what) {
			case 1:
				Date date = (Date) msg.obj;
				// The Date gives the clock text in HH:mm and a date line of weekday name, two
				// spaces, then MM/dd.
				screen.timeText.setText(DateFormatUtil.formatDateByPattern(date, "HH:mm")); // 时间
				String relativeDate = new StringBuilder(String.valueOf(DateFormatUtil.getWeekdayName(date)))
						.append("  ").append(DateFormatUtil.formatDate(date, "MM/dd"))
						.toString();
				screen.dateText.setText(relativeDate);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				IntPair pair = (IntPair) msg.obj;
				screen.refreshBatteryState(pair.first, pair.second);
				break;
			case 7:
				// The menu is shown only while the screen is not finishing; the first-show time is
				// saved even when showing threw.
				if (screen.batteryMenu != null && !screen.isFinishing()) {
					try {
						screen.batteryMenu.show(screen.settingsLayout);
					} catch (WindowManager.BadTokenException e) {
						ErrorReporter.logException(screen, e,
								"Place_Battery_Lock_Popup_Auto_Show",
								"Exception_Event_BadTokenException");
					} catch (IllegalArgumentException e) {

					}
					BatteryUtil.saveFirstShowTime(screen);
				}
				break;
			case 8:
				String imagePath = (String) msg.obj;
				Bitmap imageBitmap = screen.adManager.getBitmap(imagePath);
				// A missing or recycled bitmap is skipped, leaving the banner as it was.
				if (imageBitmap != null && !imageBitmap.isRecycled()) {
					screen.adBanner.setImageBitmap(imageBitmap);
				}
				System.gc();
				break;
			}
		}
	}

}
