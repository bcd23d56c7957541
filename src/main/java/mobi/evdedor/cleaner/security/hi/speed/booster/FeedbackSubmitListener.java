package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import mobi.evdedor.hispeedbooster.support.FeedbackForm;
import mobi.evdedor.hispeedbooster.support.FeedbackSender;

class FeedbackSubmitListener implements View.OnClickListener{

	final ActivityFeedback activity;
	
	FeedbackSubmitListener(ActivityFeedback activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		FeedbackForm feedbackForm = new FeedbackForm();
		feedbackForm.contact = activity.contactInput.getText().toString();
		feedbackForm.message = activity.messageInput.getText().toString();
		// If isFormValid rejects the form, nothing is sent. The handler is created on the click
		// thread, so results are handled there.
		if (activity.isFormValid(feedbackForm)) {
			FeedbackResultHandler h = new FeedbackResultHandler(this);
			FeedbackSender sender = new FeedbackSender(activity);
			sender.resultHandler = h;
			sender.send(feedbackForm);
		}
	}
	
}
