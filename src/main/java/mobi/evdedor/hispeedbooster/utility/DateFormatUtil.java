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
		return new SimpleDateFormat(pattern).format(date);
	}
	
	public static String formatDateByPattern(Date date, String pattern) {
		if (date == null || "".equals(date)) {
			return "";
		}

		return new SimpleDateFormat(pattern).format(date);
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
	
	public static String getWeekdayName(Date date) {
		
		String dayName = "";
		
		// Unlike the methods above, this one has no null check on date.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		int day = cal.get(Calendar.DAY_OF_WEEK);

		// Names come from the default-time-zone Calendar. The result is always a fixed English
		// abbreviation, whatever the locale.
		if (day == Calendar.MONDAY) {
			dayName = "MON";
		} else if (day == Calendar.TUESDAY) {
			dayName = "TUE";
		} else if (day == Calendar.WEDNESDAY) {
			dayName = "WED";
		} else if (day == Calendar.THURSDAY) {
			dayName = "THU";
		} else if (day == Calendar.FRIDAY) {
			dayName = "FRI";
		} else if (day == Calendar.SATURDAY) {
			dayName = "SAT";
		} else if (day == Calendar.SUNDAY) {
			dayName = "SUN";
		}
		return dayName;
	}
}
