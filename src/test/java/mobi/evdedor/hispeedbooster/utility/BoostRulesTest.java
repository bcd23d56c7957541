/*
 * Tests BoostUtils' boost rules: which running apps are offered for a boost, the grid order under
 * the Arabic locale against AppSortComparator, how the white list is stored, and when a clean
 * falls due. The grid test installs packages through the shadow package manager. It also starts a
 * process for each package through CleanItemTest.startProcess and puts its memory in KB into a raw
 * HashMap that is handed to selectAppsForBoost. Processes are destroyed after every test, so none
 * carry into the next.
 */
package mobi.evdedor.hispeedbooster.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mobi.evdedor.hispeedbooster.process.CleanItemTest;
import mobi.evdedor.hispeedbooster.support.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class BoostRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds every process a test starts, so stopProcesses can end them; tests add to it directly
     * as well as through runApp.
     */
    private final List<Process> running = new ArrayList<>();
    // Memory in KB by package, as MainActivity passes the saved "SystemMem" values
    private final HashMap memory = new HashMap();

    @After
    public void stopProcesses() {
        for (Process p : running) {
            p.destroy();
        }
    }

    /**
     * Sets FLAG_SYSTEM only when system is true, then starts a process for pkg and records kb as
     * its memory.
     */
    private void runApp(String pkg, boolean system, int kb) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context.getPackageManager()).installPackage(info);
        running.add(CleanItemTest.startProcess(pkg));
        memory.put(pkg, kb);
    }

    private static List<String> packages(List apps) {
        List<String> names = new ArrayList<>();
        for (Object app : apps) {
            names.add(((AppInfo) app).getPackageName());
        }
        return names;
    }

    private static AppInfo app(String pkg, String size) {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        info.setMemory(size);
        return info;
    }

    @Test
    public void gridHoldsRunningAppsAboveThresholdExceptExcluded() throws Exception {
        runApp("org.proctest.big", false, 4096);
        runApp("org.proctest.mid", false, 2048);
        // 512 KB is below the 1024 KB threshold passed to selectAppsForBoost, so small must be
        // left out.
        runApp("org.proctest.small", false, 512);
        runApp("org.proctest.white", false, 4096);
        runApp("org.proctest.sys", true, 2048);
        runApp("com.android.settings", true, 4096);
        // The test's own package gets 4096 KB, above the threshold, so its absence from the
        // expected list shows the calling app is never offered.
        running.add(CleanItemTest.startProcess(context.getPackageName()));
        memory.put(context.getPackageName(), 4096);
        BoostUtils.addToWhiteList(context, "org.proctest.white");

        List apps = BoostUtils.selectAppsForBoost(context, 1024, false, memory);

        // Small (too little memory), white (white-listed), settings and the app's own package must
        // all be missing, while the system app sys stays.
        assertEquals(Arrays.asList("org.proctest.big", "org.proctest.mid", "org.proctest.sys"), packages(apps));
        AppInfo big = (AppInfo) apps.get(0);
        // 4096 KB is expected as "4.0MB": 4096 / 1024 = 4, with one decimal.
        assertEquals("4.0MB", big.getMemory());
        assertEquals("org.proctest.big", big.getName());
        assertFalse(big.isSystemApp());
        assertTrue(((AppInfo) apps.get(2)).isSystemApp());
    }

    @Test
    @Config(qualifiers = "ar")
    public void arabicGridIsSmallestFirstAndBoostOrderLargestFirst() {
        // Under the ar qualifier the sizes 812KB, 1.5MB and 2.0MB are expected smallest first, a,
        // c, b, comparing KB and MB texts together.
        List apps = BoostUtils.pickRandomApps(context,
                new ArrayList(Arrays.asList(app("a", "812KB"), app("b", "2.0MB"), app("c", "1.5MB"))),
                new ArrayList());
        assertEquals(Arrays.asList("a", "c", "b"), packages(apps));

        // AppSortComparator turns the same list around to largest first.
        Collections.sort(apps, new AppSortComparator());
        assertEquals(Arrays.asList("b", "c", "a"), packages(apps));
    }

    @Test
    public void whiteListIsStoredAsOneSeparatedString() {
        BoostUtils.addToWhiteList(context, "org.proctest.a");
        BoostUtils.addToWhiteList(context, "org.proctest.b");
        assertEquals("org.proctest.a;org.proctest.b", context.getSharedPreferences("sp_white_list",
                Context.MODE_PRIVATE).getString("sp_field_packages", null));

        BoostUtils.removeFromWhiteList(context, "org.proctest.a");
        assertEquals(Arrays.asList("org.proctest.b"), Arrays.asList(BoostUtils.getWhiteListPackages(context)));
        BoostUtils.removeFromWhiteList(context, "org.proctest.b");
        // Removing the last entry gives null, not an empty array.
        assertNull(BoostUtils.getWhiteListPackages(context));
    }

    @Test
    public void cleanIsDueFiftySecondsAfterTheLastOne() {
        assertTrue(BoostUtils.isCleanDue(context));
        BoostUtils.saveCleanTime(context);
        assertFalse(BoostUtils.isCleanDue(context));
        // A saved time 51 seconds back is past the 50-second gap; commit writes at once, before
        // isCleanDue reads it.
        context.getSharedPreferences("sp_event_time", Context.MODE_PRIVATE).edit()
                .putLong("sp_field_clean_time", System.currentTimeMillis() - 51000).commit();
        assertTrue(BoostUtils.isCleanDue(context));
    }
}
