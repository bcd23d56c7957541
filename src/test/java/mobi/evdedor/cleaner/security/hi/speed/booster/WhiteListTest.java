/*
 * Covers the whitelist screens and their effect on the main grid. setUp installs three packages in
 * the shadow package manager and builds a measured, laid-out three-column GridView over
 * AppGridAdapter. It publishes that grid, a list container and the context through MainActivity's
 * static fields, which the whitelist code updates. The tests remove entries in ActivityWhiteList,
 * add entries through ActivityAppsToAdd, and leave the picker with back. click taps a row the way
 * the list does, packages reads package names from an adapter, and cell finds the grid child
 * showing a package; saved whitelists are package names joined by semicolons.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mobi.evdedor.hispeedbooster.support.AppGridAdapter;
import mobi.evdedor.hispeedbooster.support.AppInfo;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;

@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {
    private Context ctx;
    private GridView grid;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Each package's label equals its name, so the add picker can list it.
        for (String p : new String[] {"com.a", "com.b", "com.c"}) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = p;
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = p;
            pi.applicationInfo.nonLocalizedLabel = p;
            shadowOf(ctx.getPackageManager()).installPackage(pi);
        }
        // The main grid as MainActivity publishes it, one cell per app.
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (String p : new String[] {"com.a", "com.b", "com.c"}) {
            AppInfo a = new AppInfo();
            a.setPackageName(p);
            a.setMemory("5MB");
            apps.add(a);
        }
        grid = new GridView(ctx);
        grid.setNumColumns(3);
        grid.setAdapter(new AppGridAdapter(ctx, apps));
        // Measuring and laying out at exactly 900 by 900 gives the grid real children, so cell can
        // reach them through getChildAt.
        int spec = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
        grid.measure(spec, spec);
        grid.layout(0, 0, 900, 900);
        // These static fields outlive a test, so each setUp replaces them with this test's grid
        // and context.
        MainActivity.sGridView = grid;
        MainActivity.sListContainer = new LinearLayout(ctx);
        MainActivity.sContext = ctx;
    }

    @Test
    public void removeSavesTheRestAndUngraysThemOnTheGrid() {
        BoostUtils.saveWhiteList(ctx, "com.a;com.b;com.c");
        // Marks all three apps on the grid first, so that after the removal the kept com.b stays
        // grayed while the removed ones return to normal.
        new WhiteListUpdateHandler().updateItemState(1, Arrays.asList("com.a", "com.b", "com.c"));
        ActivityWhiteList act = Robolectric.buildActivity(ActivityWhiteList.class).setup().get();
        ListView list = (ListView) act.findViewById(R.id.whiteList);
        assertEquals(Arrays.asList("com.a", "com.b", "com.c"), packages(list.getAdapter()));

        View remove = act.findViewById(R.id.removeFromWhiteListButton);
        // With nothing checked, remove only shows the please-select toast, and the screen stays
        // open.
        remove.performClick();
        assertEquals(ctx.getString(R.string.please_select_apps), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        click(list, 0);
        // A second click on the same row unchecks it, so click toggles; rows 0 and 2 end checked
        // and row 1 unchecked.
        assertTrue(click(list, 1));
        assertFalse(click(list, 1));
        click(list, 2);
        remove.performClick();
        // Idling runs the grid update posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // Only com.b remains saved, and the screen finishes after saving.
        assertEquals("com.b", String.join(";", BoostUtils.getWhiteListPackages(ctx)));
        assertTrue(act.isFinishing());
        assertEquals(View.GONE, cell("com.a").findViewById(R.id.toBeGray).getVisibility());
        // An ungrayed cell shows its memory again, 5MB here.
        assertEquals("5MB", ((TextView) cell("com.a").findViewById(R.id.appMemory)).getText().toString());
        assertEquals(View.VISIBLE, cell("com.b").findViewById(R.id.toBeGray).getVisibility());
        assertEquals(View.GONE, cell("com.c").findViewById(R.id.toBeGray).getVisibility());
    }

    @Test
    public void addListsAppsNotOnTheListAndGraysTheChosenOnes() {
        BoostUtils.saveWhiteList(ctx, "com.c");
        ActivityWhiteList white = Robolectric.buildActivity(ActivityWhiteList.class).setup().get();
        // Opening the picker finishes the whitelist screen and starts ActivityAppsToAdd with the
        // intent used below.
        white.findViewById(R.id.toAddWhiteList).performClick();
        assertTrue(white.isFinishing());
        Intent open = shadowOf(white).getNextStartedActivity();
        ActivityAppsToAdd add = Robolectric.buildActivity(ActivityAppsToAdd.class, open).setup().get();
        ListView list = (ListView) add.findViewById(R.id.appsList);
        List<String> shown = packages(list.getAdapter());
        // Sorted, because this test does not fix the picker's order.
        Collections.sort(shown);
        // Neither the listed com.c nor this app itself.
        assertEquals(Arrays.asList("com.a", "com.b"), shown);

        View confirm = add.findViewById(R.id.confirmButton);
        confirm.performClick();
        assertEquals(ctx.getString(R.string.please_select_apps), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // The index comes from the unsorted adapter, so the tap hits com.b wherever the picker
        // placed it.
        click(list, packages(list.getAdapter()).indexOf("com.b"));
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The new package joins the one already saved, giving com.b;com.c.
        assertEquals("com.b;com.c", String.join(";", BoostUtils.getWhiteListPackages(ctx)));
        assertEquals(View.VISIBLE, cell("com.b").findViewById(R.id.toBeGray).getVisibility());
        // A whitelisted cell shows the has_ignore text in place of its memory.
        assertEquals(ctx.getString(R.string.activity_main_has_ignore),
                ((TextView) cell("com.b").findViewById(R.id.appMemory)).getText().toString());
        assertEquals(View.GONE, cell("com.a").findViewById(R.id.toBeGray).getVisibility());
        // After confirming, the picker starts the whitelist screen again and finishes itself.
        assertEquals(ActivityWhiteList.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }

    @Test
    public void backClosesThePickerWithoutSaving() {
        // Nothing is saved beforehand, so the whitelist read below is null rather than empty.
        ActivityAppsToAdd add = Robolectric.buildActivity(ActivityAppsToAdd.class).setup().get();
        click((ListView) add.findViewById(R.id.appsList), 0);
        add.findViewById(R.id.back).performClick();
        assertTrue(add.isFinishing());
        // Back discards the checked row: no whitelist is saved and no screen is started.
        assertNull(BoostUtils.getWhiteListPackages(ctx));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /** Taps a row as the list does and answers whether its box is now checked. */
    private static boolean click(ListView list, int pos) {
        // The adapter builds a fresh row view that is passed to performItemClick; its checkbox is
        // read after the tap, so the item listener must update that view.
        View row = list.getAdapter().getView(pos, null, list);
        list.performItemClick(row, pos, pos);
        return ((CheckBox) row.findViewById(R.id.appSelected)).isChecked();
    }

    private static List<String> packages(Adapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((AppInfo) adapter.getItem(i)).getPackageName());
        }
        return names;
    }

    /**
     * Matches the package name text of each visible child and throws an AssertionError with the
     * package when none shows it.
     */
    private View cell(String pkg) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            if (pkg.equals(((TextView) v.findViewById(R.id.appPackageName)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError(pkg);
    }
}
