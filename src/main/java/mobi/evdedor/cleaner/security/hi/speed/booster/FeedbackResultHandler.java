/*
 * Receives the outcome of a feedback submission on the thread that created it and reports it with
 * a toast, logging each message code under the activity's class name.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import mobi.evdedor.hispeedbooster.views.ToastUtils;

class FeedbackResultHandler extends Handler {

	final FeedbackSubmitListener submitListener;

	FeedbackResultHandler(FeedbackSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	public void handleMessage(Message msg) {
		Log.d(submitListener.activity.className, "msg.what: " + msg.what);
		// Code 2 shows the network message and leaves the form open; code 1 and every other code
		// thank the user and finish the activity.
		if (msg.what == 2) {
			ToastUtils.makeText(submitListener.activity,
					R.string.network_not_available,Toast.LENGTH_LONG).show();
		} else if (msg.what == 1) {
			ToastUtils.makeText(submitListener.activity,
					R.string.activity_feedback_thanks,Toast.LENGTH_LONG).show();
			submitListener.activity.finish();
		}else{
			ToastUtils.makeText(submitListener.activity,
					R.string.activity_feedback_thanks,Toast.LENGTH_LONG).show();
			submitListener.activity.finish();
		}
		super.handleMessage(msg);
	}
}
