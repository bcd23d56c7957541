/*
 * Checks when the lock-screen service opens the battery screen. setUp starts the service with
 * every gate open. Each test broadcasts a power or screen action, runs the main looper so the
 * service's receiver handles it, then reads the next activity the app started. A null start means
 * a gate kept the screen closed. The gates are shared state: the screen's static visible flag, the
 * first-launch time in "Action_Time", and the disable flag in "Battery_Locker_Settings".
 */
package mobi.evdedor.hispeedbooster.core.log;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityBatteryScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // visible is static, so a true value left over from another test would keep every case
        // here closed.
        ActivityBatteryScreen.visible = false;
        // 3601000 ms is one hour and one second ago, just past an hour. The gates test shows that
        // a launch one minute old keeps the screen closed.
        setFirstLaunch(System.currentTimeMillis() - 3601000L);
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
    }

    private void setFirstLaunch(long time) {
        // commit writes synchronously, so the service sees the new value on the very next
        // broadcast.
        app.getSharedPreferences("Action_Time", 0).edit().putLong("first_launch_time", time).commit();
    }

    private Intent send(String action) {
        app.sendBroadcast(new Intent(action));
        // Broadcasts are delivered on the main looper. Without idle the receiver would not have
        // run yet, and no started activity would be found.
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void plugOpensLockerAndUnplugUpdatesIt() {
        Intent started = send(Intent.ACTION_POWER_CONNECTED);
        assertEquals(ActivityBatteryScreen.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("powerConnect", false));
        assertFalse(send(Intent.ACTION_POWER_DISCONNECTED).getBooleanExtra("powerConnect", true));
    }

    @Test
    public void gatesKeepLockerClosed() {
        ActivityBatteryScreen.visible = true;
        // Each gate is closed on its own while the others are back in their open setup state, so
        // each null result is due to that one gate.
        assertNull(send(Intent.ACTION_POWER_CONNECTED));
        ActivityBatteryScreen.visible = false;
        setFirstLaunch(System.currentTimeMillis() - 60000L);
        assertNull(send(Intent.ACTION_POWER_CONNECTED));
        // A stored 0 also keeps the screen closed, even though it is older than any hour.
        setFirstLaunch(0);
        assertNull(send(Intent.ACTION_POWER_CONNECTED));
        setFirstLaunch(System.currentTimeMillis() - 3601000L);
        app.getSharedPreferences("Battery_Locker_Settings", 0).edit().putInt("b_l_disable_locker", 1).commit();
        assertNull(send(Intent.ACTION_POWER_CONNECTED));
    }

    @Test
    public void screenEventOpensLockerOnlyWhileCharging() {
        // The screen events read the sticky battery intent. With EXTRA_PLUGGED 0, screen off
        // starts nothing.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        app.sendStickyBroadcast(battery);
        assertNull(send(Intent.ACTION_SCREEN_OFF));
        // putExtra changes the same Intent object, and sending it again as sticky replaces the
        // earlier one. With USB power reported, screen on opens the locker with powerConnect true.
        app.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        assertTrue(send(Intent.ACTION_SCREEN_ON).getBooleanExtra("powerConnect", false));
    }
}
