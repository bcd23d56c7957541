package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import mobi.evdedor.hispeedbooster.support.FeedbackForm;
import mobi.evdedor.hispeedbooster.support.FeedbackSubmitter;

class FeedbackSubmitListener implements View.OnClickListener{

	final ActivityFeedback activity;
	
	FeedbackSubmitListener(ActivityFeedback activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		FeedbackForm feedbackForm = new FeedbackForm();
		feedbackForm.contact = activity.feedbackContact.getText().toString();
		feedbackForm.message = activity.feedbackContent.getText().toString();
		// If validateForm rejects the form, nothing is sent. The handler is created on the click
		// thread, so results are handled there.
		if (activity.validateForm(feedbackForm)) {
			FeedbackResultHandler handler = new FeedbackResultHandler(this);
			FeedbackSubmitter sender = new FeedbackSubmitter(activity);
			sender.handler = handler;
			sender.submit(feedbackForm);
		}
	}
	
}
