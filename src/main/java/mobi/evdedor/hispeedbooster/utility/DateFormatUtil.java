package mobi.evdedor.hispeedbooster.utility;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The Class DateFormatUtil.
 */
@SuppressLint("SimpleDateFormat")
public class DateFormatUtil {


	/**
	 * Format date.
	 *
	 * @param date the date
	 * @param pattern the pattern
	 * @return the string
	 */
	public static String formatDate(Date date, String pattern) {
		if (date == null || "".equals(date)) {
			return "";
		}

		// A new formatter is built on every call, so concurrent callers share no state. It uses
		// the default locale and time zone.
		String dateStr = new SimpleDateFormat(pattern).format(date);
		return dateStr;
	}
	
	public static String formatDateByPattern(Date date, String pattern) {
		if (date == null || "".equals(date)) {
			return "";
		}

		String dateStr = new SimpleDateFormat(pattern).format(date);
		return dateStr;
	}

	/**
	 * Gets the seconds.
	 *
	 * @param date the date
	 * @return the seconds
	 */
	public static int getSeconds(Date date) {
		if (date == null || "".equals(date)) {
			return 0;
		}

		// The "ss" pattern gives the seconds of the minute, 0..59, in the default time zone.
		String dateStr = new SimpleDateFormat("ss").format(date);
		return Integer.valueOf(dateStr).intValue();
	}
	
	public static String getWeekdayName(Date dt) {
		
		String dn = "";
		
		// Unlike the methods above, this one has no null check on dt.
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);

		int day = cal.get(Calendar.DAY_OF_WEEK);

		// Names come from the default-time-zone Calendar. The result is always a fixed English
		// abbreviation, whatever the locale.
		if (day == Calendar.MONDAY) {
			dn = "MON";
		} else if (day == Calendar.TUESDAY) {
			dn = "TUE";
		} else if (day == Calendar.WEDNESDAY) {
			dn = "WED";
		} else if (day == Calendar.THURSDAY) {
			dn = "THU";
		} else if (day == Calendar.FRIDAY) {
			dn = "FRI";
		} else if (day == Calendar.SATURDAY) {
			dn = "SAT";
		} else if (day == Calendar.SUNDAY) {
			dn = "SUN";
		}
		return dn;
	}
}
