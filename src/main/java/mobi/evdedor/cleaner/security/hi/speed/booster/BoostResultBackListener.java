/*
 * Click handler for the boost result screen that calls two methods of the activity in a fixed
 * order.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

/**
 * Moves the stored clean time, then goes back to MainActivity.
 */
class BoostResultBackListener implements View.OnClickListener {

	final ActivityBoostResult activity;
	
	BoostResultBackListener(ActivityBoostResult activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Runs before goBackToMain, so the clean time is stored while the activity is still in
		// place.
		activity.updateLastClean(activity);
		activity.goBackToMain();
	}
}
