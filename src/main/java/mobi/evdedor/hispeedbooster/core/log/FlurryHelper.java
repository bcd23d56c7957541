/*
 * Static pass-throughs to FlurryAgent. Sessions are started with or without an API key and ended
 * per context. Events are logged bare, with one string under the key "value", or with a
 * caller-built map.
 */
package mobi.evdedor.hispeedbooster.core.log;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics calls, forwarded to Flurry.
 */
public class FlurryHelper {

    public static void startSessionWithKey(Context context, String apiKey) {
        FlurryAgent.onStartSession(context, apiKey);
    }

    /**
     * Same as startSessionWithKey.
     */
    public static void startSession(Context context, String apiKey) {
        startSessionWithKey(context, apiKey);
    }

    public static void startSession(Context context) {
        FlurryAgent.onStartSession(context);
    }

    public static void endSession(Context context) {
        FlurryAgent.onEndSession(context);
    }

    public static void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    /**
     * For example, logEventWithParam("boost", "5") sends event "boost" with the map {value=5}.
     */
    public static void logEventWithParam(String event, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("value", value);
        FlurryAgent.logEvent(event, params);
    }

    /**
     * The raw map is passed on as given, so its keys and values must be strings for Flurry to
     * accept them.
     */
    public static void logEventWithParams(String event, Map params) {
        FlurryAgent.logEvent(event, params);
    }
}
