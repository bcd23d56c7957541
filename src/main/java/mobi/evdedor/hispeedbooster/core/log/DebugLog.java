/*
 * Error-level logging for debug builds: callers pass a tag and a message, and nothing reaches
 * logcat when Flags.enabled is false.
 */
package mobi.evdedor.hispeedbooster.core.log;

import android.util.Log;

import mobi.evdedor.hispeedbooster.core.config.Flags;

public class DebugLog {

    /** Logs only when the debug flag is on. */
    public static void logError(String tag, String msg) {
        if (Flags.enabled) {
            Log.e(tag, msg);
        }
    }
}
