package mobi.evdedor.hispeedbooster.support;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import mobi.evdedor.hispeedbooster.core.config.Flags;

class FeedbackThread extends Thread {
	
	final FeedbackSubmitter submitter;

	FeedbackThread(FeedbackSubmitter submitter) {
		this.submitter = submitter;
	}

	/**
	 * Sets finished before posting, and posts the result of sendFeedback as Message.what (1, 2 or
	 * 3). The Looper is then quit, so this thread ends.
	 */
	@Override
	public void run() {
		
		Looper.prepare();
		
        int ret = this.submitter.sendFeedback();        
        this.submitter.finished = true;
        if (Flags.enabled) {
        	Log.d(this.submitter.tag, "feedback finished");
        }
        Message msg = new Message();
        msg.what = ret;
        this.submitter.handler.sendMessage(msg);
        
 		Looper.myLooper().quit();
 		Looper.loop();
	}

}
