/*
 * Click handler on the boost result screen that opens the rating page through ActivityLauncher,
 * which also records the visit so later rating prompts can be skipped.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import mobi.evdedor.hispeedbooster.core.net.ActivityLauncher;

/**
 * Launches through ActivityLauncher with the activity. The clicked view is ignored.
 */
class BoostResultRateClickListener implements View.OnClickListener{
	final ActivityBoostResult activity;
	
	BoostResultRateClickListener(ActivityBoostResult activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		ActivityLauncher.launch(activity);
	}

}
