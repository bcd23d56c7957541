/*
 * Drives the charging lock screen ActivityBatteryScreen and the ActivityChargeDesc tip it opens.
 * Battery state comes in as sticky ACTION_BATTERY_CHANGED broadcasts with scale 100, so the level
 * is the shown percent. Time is moved by idling the paused main looper for set amounts instead of
 * sleeping, and Choreographer is paused so the endless animations never spin on their own. Swipes
 * and taps are synthetic MotionEvents dispatched to the decor view, and menu actions go through
 * the settings popup's list. The ad tests alone mix real sleeps with looper time, and each test
 * clears the NativeAd fill it sets.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import mobi.evdedor.hispeedbooster.bat.BatteryUtil;
import mobi.evdedor.hispeedbooster.bat.PowerReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BatteryLockerTest {
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the locker's endless animations draw frames only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        // The flag is static, so it survives from one test to the next; clearing it lets each test
        // start as if no locker were showing.
        ActivityBatteryScreen.visible = false;
        // The default state is 50% and charging on AC. It is sent before any screen opens, so a
        // receiver registered later still gets it from the sticky broadcast.
        charge(50, AC, BatteryManager.BATTERY_STATUS_CHARGING);
    }

    @After
    public void tearDown() {
        NativeAd.clearTestFill();
    }

    private void charge(int level, int plugged, int status) {
        // Because scale is 100, level maps straight to the text: level 85 must read "85%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("scale", 100).putExtra("plugged", plugged).putExtra("status", status));
        // 100 ms of looper time lets the screen's receiver and any handler work it posts run
        // before the caller asserts.
        idle(100);
    }

    private static void idle(int millis) {
        // idleFor advances the looper's fake clock and runs messages due within that span, with no
        // real wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The ad loads on threads of its own. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 20 ms sleep plus 50 ms of looper time, about 2 s real and 5 s
        // simulated. On timeout it returns quietly, so callers assert the condition themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(50);
        }
    }

    private ActivityBatteryScreen open(boolean firstShowDone) {
        if (firstShowDone) {
            // A saved first-show time counts as the first show having happened, so the screen does
            // not open its menu by itself (menuOpensByItselfOnlyTheFirstTime relies on the
            // opposite).
            BatteryUtil.saveFirstShowTime(app);
        }
        Intent intent = new Intent(app, ActivityBatteryScreen.class).putExtra("powerConnect", true);
        ActivityBatteryScreen screen = Robolectric.buildActivity(ActivityBatteryScreen.class, intent).setup().get();
        idle(100);
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void assertLevel(ActivityBatteryScreen s, String percent, int colorRes, int... stageRes) {
        assertEquals(percent, text(s, R.id.batteryTxt));
        assertEquals(app.getResources().getColor(colorRes),
                ((ColorDrawable) s.findViewById(R.id.battery_level).getBackground()).getColor());
        // The stageRes arguments follow this order: fast, full, trickle. Each one is matched
        // against the resource id the icon's drawable was created from.
        int[] ids = {R.id.fast_charge_img, R.id.full_charge_img, R.id.trickle_charge_img};
        for (int i = 0; i < 3; i++) {
            ImageView img = (ImageView) s.findViewById(ids[i]);
            assertEquals(stageRes[i], shadowOf(img.getDrawable()).getCreatedFromResId());
        }
    }

    private static void touch(Activity a, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Going through the decor view uses normal hit testing, so the event reaches whichever
        // view lies under (x, y).
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static Rect rectOf(Activity a, int id) {
        Rect r = new Rect();
        a.findViewById(id).getGlobalVisibleRect(r);
        return r;
    }

    private static void swipe(Activity a, int distance) {
        // The swipe runs along the date text's row, from x = 10.
        int y = rectOf(a, R.id.date).centerY();
        touch(a, MotionEvent.ACTION_DOWN, 10, y);
        // Moves come in 10 px steps: a distance of 80 gives MOVE at x = 10, 20, …, 90, then UP at
        // 90.
        for (int x = 10; x <= 10 + distance; x += 10) {
            touch(a, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(a, MotionEvent.ACTION_UP, 10 + distance, y);
        // One second of looper time lets the snap-back or exit scroll finish before the caller
        // checks.
        idle(1000);
    }

    @Test
    public void lockerShowsTimeBatteryAndChargeStage() {
        ActivityBatteryScreen s = open(true);
        // At 50% only the fast stage is on and the bar is yellow.
        assertLevel(s, "50%", R.color.battery_color_yellow, R.drawable.fast_charge_on, R.drawable.full_charge_off, R.drawable.trickle_charge_off);
        assertTrue(shown(s, R.id.charging_text));
        charge(85, AC, BatteryManager.BATTERY_STATUS_CHARGING);
        // At 85% the full stage also lights and the bar turns green.
        assertLevel(s, "85%", R.color.battery_color_green, R.drawable.fast_charge_on, R.drawable.full_charge_on, R.drawable.trickle_charge_off);
        charge(100, AC, BatteryManager.BATTERY_STATUS_FULL);
        // STATUS_FULL at 100% lights the trickle stage and swaps the charging text for the
        // complete text.
        assertLevel(s, "100%", R.color.battery_color_green, R.drawable.fast_charge_on, R.drawable.full_charge_on, R.drawable.trickle_charge_on);
        assertTrue(shown(s, R.id.charge_complete_text));
        assertFalse(shown(s, R.id.charging_text));
        // plugged 0 means no power source: at 15% the bar is red, every stage icon is off and the
        // disconnected text shows.
        charge(15, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertLevel(s, "15%", R.color.battery_color_red, R.drawable.fast_charge_off, R.drawable.full_charge_off, R.drawable.trickle_charge_off);
        assertTrue(shown(s, R.id.charge_disconnected_text));
        // the minute tick
        s.handler.obtainMessage(1, new GregorianCalendar(2024, 0, 1, 9, 5).getTime()).sendToTarget();
        idle(100);
        assertEquals("09:05", text(s, R.id.time));
        assertEquals("MON  01/01", text(s, R.id.date));
    }

    @Test
    public void swipeUnlocksButShortDragSnapsBack() {
        ActivityBatteryScreen s = open(true);
        View layout = s.findViewById(R.id.silding_layout);
        // A drag of a sixth of the width stays under the unlock threshold, so the layout scrolls
        // back to 0 and the screen stays. Half the width is past the threshold and finishes the
        // activity.
        swipe(s, layout.getWidth() / 6);
        assertFalse(s.isFinishing());
        assertEquals(0, layout.getScrollX());
        swipe(s, layout.getWidth() / 2);
        assertTrue(s.isFinishing());
    }

    private PopupWindow openMenu(ActivityBatteryScreen s) {
        s.findViewById(R.id.settings).performClick();
        // getLatestPopupWindow returns the popup shown most recently anywhere in the app.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void pick(PopupWindow popup, int position) {
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listViewMenu);
        // The click passes a null view and uses the position as the item id.
        list.performItemClick(null, position, position);
        idle(100);
    }

    @Test
    public void menuDisablesLocker() {
        ActivityBatteryScreen s = open(true);
        PopupWindow popup = openMenu(s);
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listViewMenu);
        // Row 0 is built fresh from the adapter so its title can be read without laying out the
        // popup.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(app.getString(R.string.battery_popup_menu_disable_locker),
                ((TextView) row.findViewById(R.id.actionTitle)).getText().toString());
        pick(popup, 0);
        assertTrue(s.isFinishing());
        assertFalse(popup.isShowing());
        // With a first-launch time set to 1, a POWER_CONNECTED delivered straight to PowerReceiver
        // must start no activity. This shows the disable choice outlasts the finished screen.
        app.getSharedPreferences("Action_Time", 0).edit().putLong("first_launch_time", 1L).commit();
        new PowerReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void menuRemovesAdsForDays() throws InterruptedException {
        // The fill is set before the screen opens so that its ad load receives it.
        NativeAd.setTestFill("Title", "Body", "Install", "file:///none/icon.png", "file:///none/banner.png");
        ActivityBatteryScreen s = open(true);
        waitFor(() -> shown(s, R.id.ad_container));
        assertTrue(shown(s, R.id.ad_container));
        pick(openMenu(s), 1);
        assertFalse(shown(s, R.id.ad_container));
        assertFalse(shown(s, R.id.ad_container_bg));
        // The toast is built from the first string, the day count 1 with spaces on both sides, and
        // the second string.
        assertEquals(app.getText(R.string.battery_remove_ads_toast_first) + " 1 "
                + app.getText(R.string.battery_remove_ads_toast_second), ShadowToast.getTextOfLatestToast());
        assertFalse(BatteryUtil.isRemoveAdsDue(app));
    }

    @Test
    public void menuOpensByItselfOnlyTheFirstTime() {
        open(false);
        idle(2000);
        // With no saved first-show time, two seconds of looper time are enough for the screen to
        // open its menu by itself and save the time.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(BatteryUtil.getFirstShowTime(app) > 0);
        // The dismiss is needed because getLatestPopupWindow still returns this popup if the
        // second screen shows none.
        popup.dismiss();
        open(false);
        idle(2000);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void chargeStageTapOpensTipThatClosesOnTouch() {
        ActivityBatteryScreen s = open(true);
        Rect r = rectOf(s, R.id.full_charge);
        // DOWN and UP at the same spot count as a click on the full-charge stage view.
        touch(s, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(s, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
        idle(100);
        Intent tip = shadowOf(app).getNextStartedActivity();
        // The tip intent carries the tapped stage as charge_type. The full-charge stage sends 2,
        // which ActivityChargeDesc turns into the full-charge title and tips.
        assertEquals(2, tip.getIntExtra("charge_type", 0));
        ActivityChargeDesc desc = Robolectric.buildActivity(ActivityChargeDesc.class, tip).setup().get();
        assertEquals(app.getString(R.string.full_charge), text(desc, R.id.charge_title));
        assertEquals(app.getString(R.string.full_charge_tips), text(desc, R.id.charge_description));
        // A touch anywhere, even at the corner (1, 1), finishes the tip.
        touch(desc, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(desc.isFinishing());
        // With charge_type 4, ActivityChargeDesc finishes at once during setup.
        tip.putExtra("charge_type", 4);
        assertTrue(Robolectric.buildActivity(ActivityChargeDesc.class, tip).setup().get().isFinishing());
    }

    @Test
    public void adHiddenOnNoFillShownWhenFilled() throws InterruptedException {
        ActivityBatteryScreen empty = open(true);
        // The first screen has no fill. The wait ends once BatteryUtil reports the cooldown over,
        // and the ad must still be hidden at that point.
        waitFor(() -> BatteryUtil.isAdCooldownOver(app));
        assertTrue(BatteryUtil.isAdCooldownOver(app));
        assertFalse(shown(empty, R.id.ad_container));
        NativeAd.setTestFill("Cheap flights", "Fly for less", "Install", "file:///none/icon.png", "file:///none/banner.png");
        // A second screen is opened only after the cooldown is over, this time with fill set.
        ActivityBatteryScreen s = open(true);
        waitFor(() -> shown(s, R.id.ad_container));
        assertTrue(shown(s, R.id.ad_container));
        assertTrue(shown(s, R.id.ad_container_bg));
        assertEquals("Cheap flights", text(s, R.id.ad_title));
        assertEquals("Fly for less", text(s, R.id.ad_description));
    }

    @Test
    public void fillAdShowsWhenTheMainPlacementHasNoneAndSlidesAway() throws InterruptedException {
        // The six-argument fill names a placement first, so only that placement fills and the main
        // placement gets none.
        NativeAd.setTestFill("YOUR_PLACEMENT_ID_7", "Cheap flights", "Fly for less", "Install", "file:///none/icon.png", "file:///none/banner.png");
        ActivityBatteryScreen s = open(true);
        waitFor(() -> shown(s, R.id.ad_container));
        assertEquals("Cheap flights", text(s, R.id.ad_title));
        // A progress of 1 reports the ad as fully slid out.
        new BatteryAdSlideListener(s).onProgress(1); // the ad slid out
        waitFor(() -> !shown(s, R.id.ad_container));
        assertFalse(shown(s, R.id.ad_container));
        // The threads are named by string where their classes are not referenced here. All of them
        // must end after their single job.
        MainBoostTest.assertThreadsEnd("mobi.evdedor.hispeedbooster.ads.AdLoadThread", "mobi.evdedor.hispeedbooster.ads.FallbackThread",
                BitmapLoaderThread.class.getName(), DelayedSlideMessageThread.class.getName());
    }
}
