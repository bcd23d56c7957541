/*
 * A single entry point that starts app-wide jobs from one context.
 */
package mobi.evdedor.hispeedbooster.core.log;

import android.content.Context;

import mobi.evdedor.hispeedbooster.admanager.AdConfigFetcher;
import mobi.evdedor.hispeedbooster.core.update.UpdateManager;
import mobi.evdedor.hispeedbooster.support.CrashHandler;

/**
 * What starts with the app: crash reporting, the automatic update check and the ad placement-id
 * config fetch (the last two run on their own threads and only when their interval is due).
 */
public class LogBootstrap {

    public static void startAll(Context context) {
        // Set up first, so the crash handler is in place before the update and ad-config threads
        // start.
        CrashHandler.getInstance().init(context);
        new UpdateManager(context).startAutoCheck();
        new AdConfigFetcher(context).fetchConfigAsync();
    }
}
