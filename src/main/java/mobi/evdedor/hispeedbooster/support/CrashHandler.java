/*
 * Replaces the default uncaught exception handler with a singleton that records a crash and then
 * ends the process. On an uncaught exception it starts ReportSenderThread to send a compressed
 * JSON device summary and collects version and Build fields. It then writes those fields and the
 * stack trace to a log file under the external storage path. If a network is available it starts
 * CrashFileUploadThread to upload that file. The crashing thread polls the shared volatile
 * shouldKill flag every 200 ms and kills the process once it is set. init must run first, because
 * it supplies the context that every step uses.
 */
package mobi.evdedor.hispeedbooster.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

import mobi.evdedor.hispeedbooster.core.config.Flags;
import mobi.evdedor.hispeedbooster.core.net.CrashFileUtil;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;
import mobi.evdedor.hispeedbooster.core.net.NetworkTypeUtil;
import mobi.evdedor.hispeedbooster.core.net.PayloadCodec;
import mobi.evdedor.hispeedbooster.core.net.RequestEncoder;
import mobi.evdedor.hispeedbooster.core.net.RequestUrls;
import mobi.evdedor.hispeedbooster.core.net.StoragePath;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
	private Context context;
	/**
	 * The handler that was installed before init. It is called only when handleException returns
	 * false, and every return in handleException is true.
	 */
	private UncaughtExceptionHandler defaultHandler;
	private Map deviceInfo;
	private SimpleDateFormat dateFormat;
	private String crashFilePath;
	
	/**
	 * The crash path and the upload thread write this flag while the polling loop reads it, so it
	 * is volatile to make the change visible to that loop.
	 */
	static volatile boolean shouldKill = false;
	
	private CrashHandler() {
		deviceInfo = new HashMap();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		crashFilePath = "";
	}
	
	public static CrashHandler getInstance() {
		return instance;
	}
	
	public void init(Context context) {		
		this.context = context;
		// The previous handler is saved before this object is installed, so it can still be
		// reached afterwards.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);		
	}
	
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (!handleException(throwable) && 
			this.defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
			CrashHandler.shouldKill = true;
		}
		
		// wait until the crash file upload has finished, then exit
		while (true) {
			// The loop never returns normally; it ends only through exitApp once shouldKill
			// becomes true.
			if (CrashHandler.shouldKill) {
				exitApp();
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				if (Flags.enabled) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void exitApp() {
		if (this.context instanceof Activity) {
			Activity activity = (Activity) this.context;
			activity.finish();
		}
		// Killing by pid ends the process; System.exit(1) runs only if that kill has not already
		// taken effect.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
	
	/**
	 * A null throwable counts as handled and nothing is sent. The report thread starts before
	 * device info is gathered and runs alongside the file write. The upload thread starts only
	 * when a crash file path was returned and the network type is not 0; without it, shouldKill
	 * is set here, so the process still ends.
	 */
	private boolean handleException(Throwable throwable) {
		if (throwable == null) {
			return true;
		}
		
		new ReportSenderThread(this).start();
		collectDeviceInfo(this.context);
		// The file is written after collectDeviceInfo, so it includes the values just collected.
		// saveCrashFile returns null when storage is not mounted or the write fails.
		crashFilePath = saveCrashFile(throwable, true);
		if (crashFilePath != null && !"".equals(crashFilePath)) {
			if (NetworkTypeUtil.getNetworkType(this.context) != 0) {	
				new CrashFileUploadThread(this).start();
				return true;
			}
		}
		CrashHandler.shouldKill = true;
		return true;
	}
	
	public boolean uploadCrashFile() {
		boolean ret = false;
		RequestEncoder encoder = new RequestEncoder();
		// crashFilePath is the path saveCrashFile returned, which may be the packed file from
		// CrashFileUtil.
		File file = new File(crashFilePath);
		if (file.exists() && NetworkTypeUtil.getNetworkType(this.context) != 0) {
			try {		
				// Only the first crash upload URL is tried, with 20000 passed as the timeout. The
				// file is deleted only when upload returns a non-null response, so a failed upload
				// leaves it on storage.
				String url = (String) (RequestUrls.getCrashUploadUrls(this.context)).get(0);
				String uploadResponse = encoder.upload(file, url, 20000);
				if(uploadResponse != null) {
					ret = true;
					file.delete();
				}
			} catch (Exception e) {
				if (Flags.enabled) {
					e.printStackTrace();
				}
				ret = false;
			}
		}		
		return ret;
	}
	
	public void collectDeviceInfo(Context context) {
		DeviceInfo deviceInfoObj = DeviceInfo.getInstance(context);
		String versionName = deviceInfoObj.getVersionName();
		int versionCode = deviceInfoObj.getVersionCode();
		String clientId = deviceInfoObj.getClientId();	
		String osVersion = deviceInfoObj.getOsVersion();
		long totalMemory = deviceInfoObj.getTotalMemory(context);
		long availMemory = deviceInfoObj.getAvailMemory(context);
		deviceInfo.put("versionName", versionName);
		deviceInfo.put("versionCode", Integer.toString(versionCode));
		deviceInfo.put("clientId", clientId);
		deviceInfo.put("osVersion", osVersion);
		deviceInfo.put("totalMemory", totalMemory + "");
		deviceInfo.put("availMemory", availMemory + "");
		// Every declared Build field is added under its own name, such as MODEL or BRAND. A field
		// that cannot be read without an instance, or whose value is null, throws and is skipped
		// by the empty catch.
		Field[] fields = Build.class.getDeclaredFields();

		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {				
			}
		}
		
	}

	private String saveCrashFile(Throwable throwable, boolean isSDCard) {
		StringBuffer sb = new StringBuffer();
		// deviceInfo is a HashMap, so the key=value lines come out in no fixed order.
		Iterator iterator = deviceInfo.entrySet().iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			sb.append(key).append("=").append(value).append("\n");
		} while (true);
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		// Each cause is also printed on its own, following the chain until getCause returns null.
		for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
			cause.printStackTrace(printWriter);
		}
		printWriter.close();
		sb.append(writer.toString());
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The name joins the formatted local time with the millisecond timestamp, so two
			// crashes in the same second still get different names.
			String fileName = "supercleanerpro_crash_file_" + time + "_" + timestamp + ".log";		
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String sdPath = StoragePath.getPath(context, null);
				// This ensures exactly one slash before the crash folder whether or not the
				// storage path ends with one.
				if (sdPath.endsWith("/")) {
					sdPath += "crash/";
				} else {
					sdPath += "/crash/";
				}
				File dir = new File(sdPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				fileName = sdPath + fileName;				 
				FileOutputStream fos = new FileOutputStream(fileName);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
				// handleException passes true here. When CrashFileUtil.process returns a non-blank
				// path, that path is returned instead of the plain log path.
				if (isSDCard) {
					String packedPath = CrashFileUtil.process(fileName);
			        if (packedPath != null && !"".equals(packedPath.trim())) {
			        	fileName = packedPath;
			        }
				}				
				return fileName;
			}
		} catch (Exception e) {
		}
		
		return null;
	}

	public boolean sendCrashReport() {
		boolean ret = false;
        // With network type 0 nothing is built or sent, and false is returned.
        if (NetworkTypeUtil.getNetworkType(this.context) != 0) {
        	// The JSON summary is compressed with PayloadCodec.deflate and sent to the whole crash
        	// URL list. Any exception from the send gives false.
        	byte content[] = PayloadCodec.deflate(buildReportJson());
        	try {		
    			List urls = RequestUrls.getCrashUrls(this.context);
    			RequestEncoder encoder = new RequestEncoder();
    			encoder.send(urls, content);
    			ret = true;
    		} catch (Exception e) {
    			if (Flags.enabled) {
    				e.printStackTrace();
    			}
    			ret = false;
    		}
        }       
        return ret;
    }
	
	private String buildReportJson() {
    	DeviceInfo deviceInfoObj = DeviceInfo.getInstance(this.context);
    	int jsc1 = deviceInfoObj.getDeviceType();
    	String jsc2 = deviceInfoObj.getDeviceId(context);
    	int jsc3 = deviceInfoObj.getVersionCode();
    	String jsc4 = deviceInfoObj.getVersionName();
    	String jsc5 = deviceInfoObj.getClientId();
    	// c6 is always sent as an empty string.
    	String jsc6 = "";
    	String jsc7 = deviceInfoObj.getModel();
    	String jsc8 = deviceInfoObj.getBrand();
    	String jsc9 = deviceInfoObj.getOsVersion();
    	int jsc10 = deviceInfoObj.getSdkLevel();
    	String jsc11 = deviceInfoObj.getCountry();
    	String jsc12 = deviceInfoObj.getLanguage();
    	String jsc13 = deviceInfoObj.getTimeZone();
        JSONStringer js = new JSONStringer();
        try {
            js.object();            
            js.key("c1").value(jsc1);
            js.key("c2").value(jsc2);
            js.key("c3").value(jsc3);
            js.key("c4").value(jsc4);
            js.key("c5").value(jsc5);
            js.key("c6").value(jsc6);
            js.key("c7").value(jsc7);
            js.key("c8").value(jsc8);
            js.key("c9").value(jsc9);
            js.key("c10").value(jsc10);
            js.key("c11").value(jsc11);
            js.key("c12").value(jsc12);
            js.key("c13").value(jsc13);           
            js.endObject();
        } catch (JSONException e) {
        	if (Flags.enabled) {
        		e.printStackTrace();
        	}
        }
        return js.toString();
    }
	
}
