package mobi.evdedor.hispeedbooster.viewstate;

import android.os.Build;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;

/**
 * The Class BackgroundResolver.
 */
public class BackgroundResolver {

	/**
	 * Gets the background resource.
	 *
	 * @param percentCleared the percent cleared
	 * @return the background resource
	 */
	public static int getBackgroundResource(int percentCleared) {
		// API 19 and later get the KitKat background. Older releases get the standard one,
		// whatever percentage is passed in.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return R.drawable.background_kitkat_blue;
		}

		return R.drawable.background_standard_blue;
	}
}
