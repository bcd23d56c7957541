/*
 * All state is static, so there is one run per process, and a new startBoost overwrites the
 * previous run's list and context. startItem takes the items in order, raising currentIndex before
 * it opens each page. The receiver and handler created in startBoost are released by
 * BoostEndHandler.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.evdedor.hispeedbooster.support.AppInfo;

/**
 * State of one force-stop run. startBoost opens the first app's details page; each
 * "appkilled" broadcast reaches ServiceStartReceiver, which opens the next one, and handler
 * message 0 ends the run.
 */
public class AppFlags {
    /** True from startBoost until the run ends. */
    public static boolean active = false;
    public static boolean navigating = false;
    static boolean enabled = false;
    static boolean paused = false;
    /** Values of currentIndex already handled, so one broadcast per app advances the run. */
    static Set finishedIndexes = new HashSet();
    /** Index of the next app to open. */
    static int currentIndex = 0;
    static List items = new ArrayList();
    /** Must be an Activity, because BoostUtils.openAppDetails starts the page for a result. */
    static Context context;
    static BoostEndHandler handler;
    static ServiceStartReceiver receiver;

    /**
     * Without accessibility (noAccessibility true) nothing is opened and no run stays active; the
     * caller does the work itself.
     */
    public static void startBoost(Context ctx, List apps, boolean noAccessibility) {
        // Stored even on the no-accessibility path, so later readers of AppFlags.context see the
        // latest caller.
        context = ctx;
        items = apps;
        // Reset before the early return, so every run starts from the first app.
        currentIndex = 0;
        finishedIndexes.clear();
        paused = false;
        if (noAccessibility) {
            return;
        }
        active = true;
        enabled = true;
        // Bound to the main looper, so message 0 runs on the UI thread whatever thread called
        // startBoost.
        handler = new BoostEndHandler(Looper.getMainLooper());
        receiver = new ServiceStartReceiver();
        // Registered on ctx but unregistered through AppFlags.context in BoostEndHandler, so
        // context must stay the same object until the run ends.
        ctx.registerReceiver(receiver, new IntentFilter("mobi.evdedor.hispeedbooster.appkilled"));
        // An empty list ends the run at once through message 0, without opening any page.
        if (currentIndex < items.size())
            startItem(ctx);
        else
            handler.sendEmptyMessage(0);
    }

    static void startItem(Context ctx) {
        // The caller must keep currentIndex below items.size(), since get throws otherwise. The
        // first call opens item 0 and leaves currentIndex at 1.
        AppInfo app = (AppInfo) items.get(currentIndex);
        currentIndex++;
        BoostUtils.openAppDetails(ctx, app.getPackageName());
    }
}
