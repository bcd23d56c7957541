/*
 * Tests the service that listens for the minute tick. When memory is low and the notify switch and
 * interval allow, it loads a native ad and posts a notification, and tapping that notification
 * opens the clean result or the recommend screen. setUp resets the static receiver, the running
 * flag and both ad caches, sets free memory to 1024 bytes, then creates and starts the service.
 * Ads come from NativeAd's test fill, which tearDown clears. Loading continues off the main
 * thread, so tests wait with UpdateCheckTest.waitFor.
 */
package mobi.evdedor.hispeedbooster.memorymonitor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityNotiBoostResult;
import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityNotiRecommend;
import mobi.evdedor.cleaner.security.hi.speed.booster.MainBoostTest;
import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.admanager.AdManager;
import mobi.evdedor.hispeedbooster.ads.NativeAdLoader;
import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.core.update.UpdateCheckTest;
import mobi.evdedor.hispeedbooster.utility.NotifySwitches;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class TimeTickServiceTest {
    private Application app;
    private ServiceController<TimeTickService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The receiver is kept in a static field across service instances; each test starts fresh.
        Field receiver = TimeTickService.class.getDeclaredField("timeTickReceiver");
        receiver.setAccessible(true);
        receiver.set(null, null);
        // A true running flag keeps the tick from loading anything, as the gate test shows.
        MemoryMonitorPrefs.setRunning(false);
        NativeAdLoader.adCache.clear();
        AdManager.adCache.clear();
        // 1024 bytes free counts as low memory, while Long.MAX_VALUE / 4 later counts as enough
        // free memory.
        setFreeMemory(1024);
        service = Robolectric.buildService(TimeTickService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        NativeAd.clearTestFill();
        NativeAdLoader.adCache.clear();
        AdManager.adCache.clear();
    }

    private void setFreeMemory(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private void tick() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // idle runs the tick receiver on the main looper, but any ad load it starts goes on in
        // another thread.
        shadowOf(getMainLooper()).idle();
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Intent tapOf(Notification notification) {
        // The PendingIntent's saved intent is what a tap on the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void lowMemoryTickPostsNotificationThatOpensCleanResultWithAd() throws Exception {
        NotifySwitches.setNotifySwitch(app, 1);
        NativeAd.setTestFill("Fast Cleaner", "Frees memory", "Install", "file:/none/icon.png", "file:/none/banner.png");
        tick();
        UpdateCheckTest.waitFor(() -> !posted().isEmpty());

        Intent tap = tapOf(posted().get(0));
        assertEquals(ActivityNotiBoostResult.class.getName(), tap.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ActivityNotiBoostResult.class, tap).setup().get();
        assertEquals("Fast Cleaner", ((TextView) result.findViewById(R.id.ad_name)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.ad_layout).getVisibility());
        // Five seconds of main-looper time let the result screen's timed steps run, after which
        // the finished text shows and the released amount is filled in.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, result.findViewById(R.id.clean_finished_text).getVisibility());
        assertFalse(((TextView) result.findViewById(R.id.memory_released)).getText().toString().isEmpty());
        MainBoostTest.assertThreadsEnd("mobi.evdedor.hispeedbooster.ads.AdLoadThread");
    }

    @Test
    public void lowMemoryTickWithOnlyTheFillPlacementFillingPostsTheFillAd() throws Exception {
        NotifySwitches.setNotifySwitch(app, 1);
        // The six-argument form names one placement, so only the fill placement gets an ad and the
        // notification must still carry it.
        NativeAd.setTestFill("YOUR_PLACEMENT_ID_6", "Fast Cleaner", "Frees memory", "Install", "file:/none/icon.png", "file:/none/banner.png");
        tick();
        UpdateCheckTest.waitFor(() -> !posted().isEmpty());

        Activity result = Robolectric.buildActivity(ActivityNotiBoostResult.class, tapOf(posted().get(0))).setup().get();
        assertEquals("Fast Cleaner", ((TextView) result.findViewById(R.id.ad_name)).getText().toString());
    }

    @Test
    public void nothingIsLoadedWhenMainScreenRunsSwitchIsOffNotDueOrMemoryFree() {
        NotifySwitches.setNotifySwitch(app, 1);
        NativeAd.setTestFill("Fast Cleaner", "Frees memory", "Install", "file:/none/icon.png", "file:/none/banner.png");
        // Each gate is opened for one tick and closed again before the next. Since nothing was
        // loaded or posted across all four ticks, each gate alone blocks the work.
        MemoryMonitorPrefs.setRunning(true);
        tick();
        MemoryMonitorPrefs.setRunning(false);
        NotifySwitches.setNotifySwitch(app, 3);
        tick();
        NotifySwitches.setNotifySwitch(app, 4);
        setFreeMemory(Long.MAX_VALUE / 4);
        tick();
        setFreeMemory(1024);
        // Marking the clean notification as shown makes the next one not due yet.
        IntervalPrefs.markNotifyCleanShown(app);
        tick();
        assertTrue(NativeAdLoader.adCache.isEmpty());
        assertTrue(posted().isEmpty());
    }

    @Test
    public void noFillPostsNothingAndPutsTimeBack() throws Exception {
        NotifySwitches.setNotifySwitch(app, 1);
        // A last time of 1000 ms is long past, so the check is due. The tick sets the time to now
        // before loading, and a no-fill puts 1000 back, so a failed load does not use up the
        // interval.
        IntervalPrefs.setNotifyCleanLastTime(app, 1000L);
        tick();
        assertTrue(IntervalPrefs.getNotifyCleanLastTime(app) > 1000L);
        // The no-fill on the monitor's placement also tries its fill placement.
        UpdateCheckTest.waitFor(() -> IntervalPrefs.getNotifyCleanLastTime(app) == 1000L
                && NativeAdLoader.adCache.containsKey("YOUR_PLACEMENT_ID_6"));
        assertTrue(posted().isEmpty());
    }

    @Test
    public void recommendAdPostsNotificationThatOpensRecommendScreen() throws Exception {
        NotifySwitches.setNotifySwitch(app, 3);
        NativeAd.setTestFill("Fast Cleaner", "Frees memory", "Install", "file:/none/icon.png", "file:/none/banner.png");
        tick();
        UpdateCheckTest.waitFor(() -> !posted().isEmpty());

        Notification notification = posted().get(0);
        assertEquals("Fast Cleaner", shadowOf(notification).getContentTitle().toString());
        Activity popup = Robolectric.buildActivity(ActivityNotiRecommend.class, tapOf(notification)).setup().get();
        assertFalse(popup.isFinishing());
        assertEquals("Fast Cleaner", ((TextView) popup.findViewById(R.id.ad_title)).getText().toString());

        AdManager.adCache.clear();
        // With the AdManager cache empty, the recommend screen started without an ad finishes at
        // once.
        assertTrue(Robolectric.buildActivity(ActivityNotiRecommend.class).setup().get().isFinishing());
        MainBoostTest.assertThreadsEnd("mobi.evdedor.hispeedbooster.admanager.RecommendNotifyThread");
    }

    private List<TimeTickReceiver> tickReceivers() {
        // Only receivers whose filter has TIME_TICK are counted. They are cast to TimeTickReceiver
        // to reach its service field.
        return shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.intentFilter.hasAction(Intent.ACTION_TIME_TICK))
                .map(w -> (TimeTickReceiver) w.broadcastReceiver).collect(Collectors.toList());
    }

    @Test
    public void startedAgainOrRestartedTheServiceKeepsOneTickReceiverForItself() {
        // A second start command must not register a second receiver.
        service.startCommand(0, 2);
        assertEquals(1, tickReceivers().size());
        // destroy unregisters the receiver. A new service instance then gets one receiver bound to
        // itself, not to the destroyed one.
        service.destroy();
        assertTrue(tickReceivers().isEmpty());
        TimeTickService restarted = Robolectric.buildService(TimeTickService.class).create().startCommand(0, 1).get();
        assertEquals(1, tickReceivers().size());
        assertSame(restarted, tickReceivers().get(0).service);
    }
}
