/*
 * Maps each kind of server request to its mirror list held by the UrlConfig singleton, ready for
 * RequestEncoder.post. Each getter calls getInstance() anew and returns the list field itself. It
 * therefore yields whatever list the singleton holds at the moment of the call.
 */
package mobi.evdedor.hispeedbooster.core.net;

import android.content.Context;

import java.util.List;

import mobi.evdedor.hispeedbooster.core.config.UrlConfig;

/**
 * The server lists of UrlConfig, one getter per request kind.
 */
public class RequestUrls {

    public static List getUpdateUrls(Context context) {
        return UrlConfig.getInstance().updateUrls;
    }

    public static List getFeedbackUrls(Context context) {
        return UrlConfig.getInstance().feedbackUrls;
    }

    /** Crash summary (JSON) */
    public static List getCrashUrls(Context context) {
        return UrlConfig.getInstance().crashUrls;
    }

    /** Crash log file upload */
    public static List getCrashUploadUrls(Context context) {
        return UrlConfig.getInstance().crashReportUrls;
    }

    public static List getXppidUrls(Context context) {
        return UrlConfig.getInstance().xppUrls;
    }

    public static List getFuncUrls(Context context) {
        return UrlConfig.getInstance().funcUrls;
    }
}
