package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

/**
 * Runs the result action, then finishes via finishAction.
 */
class BoostResultActionListener implements View.OnClickListener {

	final ActivityBoostResult activity;
	
	BoostResultActionListener(ActivityBoostResult activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.updateLastClean(activity);
		activity.goBackToMain();
	}
}
