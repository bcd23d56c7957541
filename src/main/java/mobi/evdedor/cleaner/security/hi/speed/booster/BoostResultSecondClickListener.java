package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import mobi.evdedor.hispeedbooster.core.net.ActivityLauncher;

/**
 * Same launch as the first click listener. The clicked view is ignored.
 */
class BoostResultSecondClickListener implements View.OnClickListener{
	final ActivityBoostResult activity;
	
	BoostResultSecondClickListener(ActivityBoostResult activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		ActivityLauncher.launch(activity);
	}

}
