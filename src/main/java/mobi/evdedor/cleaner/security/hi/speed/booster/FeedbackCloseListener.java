/*
 * Click listener that finishes the feedback activity, closing that screen.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {

	final ActivityFeedback activity;
	
	FeedbackCloseListener(ActivityFeedback activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
	
}
