/*
 * Click listener that opens the feedback activity from the boost result activity given to its
 * constructor.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.Intent;
import android.view.View;

class BoostResultFeedbackListener implements View.OnClickListener {

	final ActivityBoostResult activity;
	
	BoostResultFeedbackListener(ActivityBoostResult activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ActivityFeedback.class);
		activity.startActivity(intent);
	}
}
