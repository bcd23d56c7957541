/*
 * Click handler on the boost result screen that opens the rating page through ActivityLauncher,
 * which also records the visit so later rating prompts can be skipped.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import mobi.evdedor.hispeedbooster.core.net.ActivityLauncher;

/**
 * Same launch as BoostResultRateClickListener. The clicked view is ignored.
 */
class BoostResultRateButtonListener implements View.OnClickListener{
	final ActivityBoostResult activity;
	
	BoostResultRateButtonListener(ActivityBoostResult activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		ActivityLauncher.launch(activity);
	}

}
