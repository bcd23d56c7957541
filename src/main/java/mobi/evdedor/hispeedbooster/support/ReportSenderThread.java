/*
 * Sends the crash summary report from a separate thread. It does not set shouldKill, so the
 * process can be killed before sending completes.
 */
package mobi.evdedor.hispeedbooster.support;

import android.os.Looper;

class ReportSenderThread extends Thread {
	
	final CrashHandler handler;
	
	ReportSenderThread(CrashHandler crashHandler) {
		handler = crashHandler;
	}

	@Override
	public void run() {
		
		Looper.prepare();
		
        this.handler.sendCrashReport();        
        
		Looper.loop();
		
	}

}
