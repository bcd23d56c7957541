/*
 * Drives the main screen's overflow menu under Robolectric. open clicks the more button and
 * returns the list inside the latest popup, find locates a row by its action string, tap clicks
 * that row and checks that the popup closed, and icon reads the row's icon resource. The single
 * test walks the items in order, so later assertions depend on the switch states left by earlier
 * taps. Setting up MainActivity installs a default crash handler, so the handler seen before the
 * test is put back after each test.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.evdedor.hispeedbooster.support.ActionItem;
import mobi.evdedor.hispeedbooster.utility.NotifySwitches;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Captured when the test instance is built, before any activity exists, so it holds the
     * handler from before onCreate replaces it.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previous); // onCreate installs the crash handler
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fails unless the click put up a showing popup; the list is read from that popup's content,
     * so each call returns the list of a freshly opened menu.
     */
    private ListView open(MainActivity a) {
        a.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView().findViewById(R.id.listViewMenu);
    }

    /**
     * Compares each row's ActionItem.action in turn; a missing action throws an AssertionError
     * carrying the action name, so a renamed item fails with its name.
     */
    private static int find(ListView list, String action) {
        for (int i = 0; i < list.getCount(); i++)
            if (action.equals(((ActionItem) list.getItemAtPosition(i)).action)) return i;
        throw new AssertionError(action);
    }

    private void tap(MainActivity a, String action) {
        ListView list = open(a);
        int i = find(list, action);
        // Passing the adapter's row view, with position and id both equal to the index, mirrors a
        // real tap; the popup must be dismissed afterwards.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    private static int icon(ListView list, String action) {
        return ((ActionItem) list.getItemAtPosition(find(list, action))).iconRes;
    }

    @Test
    public void moreMenuItemsDoTheirWork() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = open(a);
        // Six rows are expected, so adding or removing an item breaks this count.
        assertEquals(6, list.getCount());
        assertEquals(R.drawable.icon_boost_notify_open, icon(list, "clean_notify"));
        // Clearing earlier broadcasts makes get(0) below the shortcut's broadcast only.
        shadowOf(app).clearBroadcastIntents();
        tap(a, "shotcut");
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // Both switches start on, as the open icon above shows; one tap each turns clean notify
        // and recommend off (0), and the reopened menu then shows the close icons.
        tap(a, "clean_notify");
        tap(a, "recommend");
        assertEquals(0, NotifySwitches.getCleanNotifySwitch(a));
        assertEquals(0, NotifySwitches.getRecommendSwitch(a));
        list = open(a);
        assertEquals(R.drawable.icon_boost_notify_close, icon(list, "clean_notify"));
        assertEquals(R.drawable.icon_recommend_close, icon(list, "recommend"));
        // A second tap on recommend sets it back to 1 and its icon back to open, so tapping
        // toggles rather than only clearing.
        tap(a, "recommend");
        assertEquals(1, NotifySwitches.getRecommendSwitch(a));
        assertEquals(R.drawable.icon_recommend_open, icon(open(a), "recommend"));

        tap(a, "feedback");
        assertEquals(ActivityFeedback.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a, "privacy");
        // The privacy item must start ActivityPrivacy with a URL extra, which that screen loads.
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityPrivacy.class.getName(), privacy.getComponent().getClassName());
        assertNotNull(privacy.getStringExtra("URL"));
    }
}
