/*
 * Uploads the saved crash file on its own thread, then sets CrashHandler.shouldKill so the waiting
 * crash handler ends the process.
 */
package mobi.evdedor.hispeedbooster.support;

import android.os.Looper;

class CrashFileUploadThread extends Thread {
	
	final CrashHandler handler;
	
	CrashFileUploadThread(CrashHandler crashHandler) {
		handler = crashHandler;
	}

	@Override
	public void run() {
		
		Looper.prepare();
		
        this.handler.uploadCrashFile();
		CrashHandler.shouldKill = true;
		
		Looper.loop();
		
	}

}
