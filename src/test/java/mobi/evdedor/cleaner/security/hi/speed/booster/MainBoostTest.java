/*
 * Tests MainActivity's boost flow from launch to the result screen. Running apps are made real:
 * each package is installed in the shadow package manager and a host process is started whose
 * command line equals the package name, with a memory figure saved as if from an earlier boost.
 * The accessibility path feeds BoostAccessibilityService Settings window events. Their node trees
 * are answered by a Proxy connection registered with AccessibilityInteractionClient. waitFor and
 * assertThreadsEnd are static and shared with the other screen tests; stopApps kills the processes
 * and puts back the default handler.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.IAccessibilityServiceConnection;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityInteractionClient;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.IAccessibilityInteractionConnectionCallback;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import mobi.evdedor.hispeedbooster.utility.AppFlags;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;
import mobi.evdedor.hispeedbooster.views.AccessibilityPopup;
import mobi.evdedor.hispeedbooster.views.FloatingTipsWindow;

@RunWith(RobolectricTestRunner.class)
public class MainBoostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Process> running = new ArrayList<>();
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void stopApps() {
        // The cat processes wait on their open stdin forever, so they would outlive the test
        // without this.
        for (Process p : running) p.destroyForcibly();
        Thread.setDefaultUncaughtExceptionHandler(previous); // onCreate installs the crash handler
    }

    /** Other apps are the host's part: each is installed and runs as a process named like it. */
    private void runApps(String... pkgs) throws Exception {
        // A raw map from package to memory figure, encoded by BoostUtils in the form an earlier
        // boost saves.
        HashMap mem = new HashMap();
        for (String pkg : pkgs) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = "Label " + pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            // exec -a replaces bash with cat and sets its argv[0] to the package name. This needs
            // bash and a Linux /proc on the host.
            Process p = new ProcessBuilder("bash", "-c", "exec -a " + pkg + " cat").start();
            running.add(p);
            Path cmdline = Path.of("/proc/" + p.pid() + "/cmdline");
            while (!new String(Files.readAllBytes(cmdline)).trim().equals(pkg)) Thread.sleep(20);
            // 5120 is displayed as "5.0MB", i.e. 5120 / 1024.
            mem.put(pkg, 5120);
        }
        // the memory BoostUtils measured on an earlier boost (a live reading needs the system)
        BoostUtils.saveSystemMemInfo(app, BoostUtils.encodeObject(mem));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 50 ms sleep plus 100 ms of looper time, about 10 s real and 20 s
        // simulated, then a hard assert.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Every started thread of these classes ends once its one job is done. */
    public static void assertThreadsEnd(String... classNames) throws InterruptedException {
        // Only threads alive at this moment are listed, and they are matched by exact runtime
        // class name. A thread that has already ended passes, and a subclass is not matched.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (List.of(classNames).contains(t.getClass().getName())) {
                // Each matching thread gets up to 5 s to finish before the assert.
                t.join(5000);
                assertFalse(t.getClass().getName() + " still runs", t.isAlive());
            }
    }

    private MainActivity launch() throws InterruptedException {
        // Only create runs first, so the loading rocket's animation can be checked before start
        // and resume.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity a = c.get();
        View rocket = a.findViewById(R.id.rocket_small_loading);
        assertNotNull(rocket.getAnimation());
        c.start().resume().visible();
        // Launch counts as done when the loading rocket is gone.
        waitFor(() -> rocket.getVisibility() == View.GONE);
        return a;
    }

    private static String text(Object o, int id) {
        // The helper accepts a View or an Activity; for an Activity it searches from its decor
        // view.
        View v = o instanceof View ? (View) o : ((Activity) o).getWindow().getDecorView();
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static final String DETAILS = "com.android.settings.applications.InstalledAppDetailsTop";
    /**
     * A static counter for connection ids. Pre-increment gives 1 for the first window, and the ids
     * keep growing across tests, so no id already registered is reused.
     */
    private static int windows;

    /** A window of Settings as the service reads it: a root whose buttons are found by their text. */
    private static AccessibilityNodeInfo window(AccessibilityNodeInfo... buttons) {
        IAccessibilityServiceConnection settings = (IAccessibilityServiceConnection) Proxy.newProxyInstance(
                IAccessibilityServiceConnection.class.getClassLoader(), new Class[] {IAccessibilityServiceConnection.class},
                (proxy, m, args) -> {
                    // Only the text search is answered; every other call on the connection returns
                    // null.
                    if (!m.getName().equals("findAccessibilityNodeInfosByText")) return null;
                    List<AccessibilityNodeInfo> found = new ArrayList<>();
                    for (AccessibilityNodeInfo b : buttons)
                        if (b.getText().toString().toLowerCase().contains(((String) args[2]).toLowerCase())) found.add(b);
                    ((IAccessibilityInteractionConnectionCallback) args[4]).setFindAccessibilityNodeInfosResult(found, (Integer) args[3]);
                    return new String[] {"com.android.settings"};
                });
        AccessibilityInteractionClient.addConnection(++windows, settings, false);
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setConnectionId(windows);
        // The root is node 1 of the window. Sealing makes it read-only like a node delivered by
        // the system, which findAccessibilityNodeInfosByText requires.
        root.setSourceNodeId(1, windows);
        root.setSealed(true);
        return root;
    }

    private static AccessibilityNodeInfo button(String text) {
        AccessibilityNodeInfo b = AccessibilityNodeInfo.obtain();
        b.setClassName("android.widget.Button");
        b.setText(text);
        b.setEnabled(true);
        return b;
    }

    private static void settingsEvent(BoostAccessibilityService service, String window, AccessibilityNodeInfo source) {
        // A WINDOW_STATE_CHANGED event from the Settings package, whose class name tells the
        // service which Settings screen is in front.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        event.setClassName(window);
        shadowOf(event).setSourceNode(source);
        service.onAccessibilityEvent(event);
    }

    @Test
    public void launchShowsRunningAppsWithTheirMemory() throws Exception {
        runApps("com.example.game");
        MainActivity a = launch();
        GridView grid = a.findViewById(R.id.appList);
        assertEquals(View.VISIBLE, a.findViewById(R.id.appListContainer).getVisibility());
        // One running app gives a count of "1", and its cell shows the label and memory saved by
        // runApps.
        assertEquals("1", text(a, R.id.appNum));
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Label com.example.game", text(cell, R.id.appName));
        assertEquals("5.0MB", text(cell, R.id.appMemory));
        assertThreadsEnd(LoadAppsThread.class.getName());
    }

    @Test
    public void launchRightAfterABoostShowsBoostedWithoutLoading() throws Exception {
        runApps("com.example.game");
        // A clean time saved just before launch makes the screen show "boosted" straight away,
        // with NotTimeToCleanThread instead of the app loader.
        BoostUtils.saveCleanTime(app);
        MainActivity a = launch();
        assertEquals(a.getString(R.string.boosted), text(a, R.id.oneTapCleanText));
        assertThreadsEnd(NotTimeToCleanThread.class.getName());
    }

    @Test
    public void launchWithNothingToBoostShowsBoostedAndItsButtonExits() throws Exception {
        // With no apps started there is nothing to list, so the boosted layout shows and its
        // button finishes the activity.
        MainActivity a = launch();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cleanResultLayout).getVisibility());
        assertEquals(a.getString(R.string.boosted), text(a, R.id.oneTapCleanText));
        a.findViewById(R.id.water_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tappingACellTogglesTheWhiteList() throws Exception {
        runApps("com.example.game");
        MainActivity a = launch();
        GridView grid = a.findViewById(R.id.appList);
        View cell = grid.getChildAt(0);
        // The tap adds a flying icon to mainLayout and removes it when its animation ends, so the
        // count is taken beforehand.
        int views = a.mainLayout.getChildCount();
        grid.performItemClick(cell, 0, 0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.toBeGray).getVisibility());
        assertEquals(a.getString(R.string.activity_main_has_ignore), text(cell, R.id.appMemory));
        assertEquals("com.example.game", BoostUtils.getWhiteListPackages(a)[0]);
        assertEquals(views + 1, a.mainLayout.getChildCount());
        waitFor(() -> a.mainLayout.getChildCount() == views); // the flying icon is gone at its end
        grid.performItemClick(cell, 0, 0);
        assertEquals(View.GONE, cell.findViewById(R.id.toBeGray).getVisibility());
        assertEquals("5.0MB", text(cell, R.id.appMemory));
        // After the only entry is removed, getWhiteListPackages returns null rather than an empty
        // array.
        assertNull(BoostUtils.getWhiteListPackages(a));
    }

    @Test
    public void boostWithTheServiceForceStopsEachAppNotGrayed() throws Exception {
        runApps("com.example.a", "com.example.b", "com.example.c");
        // Listing the service in the secure setting makes the app treat it as enabled.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + BoostAccessibilityService.class.getName());
        MainActivity a = launch();
        GridView grid = a.findViewById(R.id.appList);
        // The second cell is grayed (white-listed) and its package is dropped from the apps
        // expected to be force-stopped.
        View grayed = grid.getChildAt(1);
        grid.performItemClick(grayed, 1, 1);
        Set<String> expected = new HashSet<>(List.of("com.example.a", "com.example.b", "com.example.c"));
        expected.remove(text(grayed, R.id.appPackageName));
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 1 GiB is available before the boost; it is raised by 300 MiB later, so the result screen
        // shows "300MB".
        mem.availMem = 1L << 30;
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        a.findViewById(R.id.water_button).performClick();
        // AppFlags.active stays true while apps are being stopped and turns false after the last
        // one.
        assertTrue(AppFlags.active);

        BoostAccessibilityService service = Robolectric.setupService(BoostAccessibilityService.class);
        Set<String> opened = new HashSet<>();
        // Two rounds, one for each of the apps left. Each round takes the details screen the
        // activity opened, then clicks Force stop, then OK in the dialog, then reports the details
        // window again.
        for (int i = 0; i < 2; i++) {
            Intent details = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
            opened.add(details.getData().getSchemeSpecificPart());
            AccessibilityNodeInfo forceStop = button("Force stop");
            AccessibilityNodeInfo ok = button("OK");
            settingsEvent(service, DETAILS, window(forceStop));
            settingsEvent(service, "android.app.AlertDialog", window(ok));
            settingsEvent(service, DETAILS, window(button("Force stop"))); // now stopped
            // Each button must be clicked exactly once.
            assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(forceStop).getPerformedActions());
            assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());
            // Idling lets the activity open the next app's details screen, or the result screen
            // after the last app.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, opened);
        assertFalse(AppFlags.active);
        Intent result = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ActivityBoostResult.class.getName(), result.getComponent().getClassName());

        // Memory is raised before the result screen is built, so the screen sees the 300 MiB
        // difference.
        mem.availMem = (1L << 30) + (300L << 20);
        ActivityBoostResult screen = Robolectric.buildActivity(ActivityBoostResult.class, result).setup().get();
        assertEquals("300MB", text(screen, R.id.memory_released));
    }

    @Test
    public void boostWithoutTheServiceAsksForItAndComesBack() throws Exception {
        runApps("com.example.game");
        MainActivity a = launch();
        a.findViewById(R.id.water_button).performClick();
        // The cast fails unless the shown popup is an AccessibilityPopup.
        AccessibilityPopup popup = (AccessibilityPopup) shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.openAccessButton).performClick();
        assertFalse(popup.isShowing());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The floating tips window is recognised as a window-manager view containing R.id.close.
        BooleanSupplier tips = () -> windows.getViews().stream().anyMatch(v -> v.findViewById(R.id.close) != null);
        waitFor(tips);
        new FloatingTipsWindow().show(app, 10000L); // a second tap takes the place of the first tips
        // After the second show there is still exactly one tips view, so the second show replaced
        // the first.
        assertEquals(1, windows.getViews().stream().filter(v -> v.findViewById(R.id.close) != null).count());

        // the user turns the service on; its first Settings event reports it
        BoostAccessibilityService service = Robolectric.setupService(BoostAccessibilityService.class);
        // Any Settings window event, even one with no buttons, is enough for the service to
        // broadcast that it is on.
        settingsEvent(service, "com.android.settings.SubSettings", window());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("mobi.evdedor.hispeedbooster.openaccessibility", sent.get(sent.size() - 1).getAction());
        shadowOf(Looper.getMainLooper()).idle();
        // Once that broadcast is handled on the main looper, the tips window is removed.
        assertFalse(tips.getAsBoolean());
    }

    @Test
    public void backTwiceExitsAndOnceShowsTheToast() throws Exception {
        MainActivity a = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows the toast.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(a.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A real 2.1 s sleep, not looper time, moves past the two-press window. The next back
        // therefore counts as a first press again, and only the third back finishes the activity.
        Thread.sleep(2100);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void whiteListTipShowsOnceAfterTheFirstGrid() throws Exception {
        runApps("com.example.game");
        MainActivity a = launch();
        // The tip counts as shown once its preference flag has been cleared; the popup holding
        // tipsText must then be the latest popup.
        waitFor(() -> !a.getSharedPreferences("SP_Tips", 0).getBoolean("tips_w_l_to_show", true));
        assertNotNull(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tipsText));
        assertThreadsEnd(WhiteListTipThread.class.getName());
    }

    @Test
    public void boostWithoutAccessibilityLeavesNoRunAndKillsInTheBackground() throws Exception {
        runApps("com.example.game");
        MainActivity a = launch();
        // Started with an empty list, the boost does not stay active and does not register the
        // app-killed receiver.
        AppFlags.startBoost(a, new ArrayList(), true);
        assertFalse(AppFlags.active);
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("mobi.evdedor.hispeedbooster.appkilled")));
        new KillBackgroundAppsThread(a).start();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ActivityBoostResult.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The shadow ActivityManager records the package passed to killBackgroundProcesses, which
        // must be the one running app.
        assertEquals("com.example.game", shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertThreadsEnd(KillBackgroundAppsThread.class.getName());
    }
}
