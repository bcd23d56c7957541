/*
 * Exercises the one-tap boost screen that a home-screen shortcut opens with source bounds. setUp
 * makes bindService create the real CoreService, and queues every AsyncTask in cleanTasks, so each
 * test decides when the clean runs. launch builds the screen through setup with the given bounds,
 * and popupView takes the last child of the content frame as the result popup. The tests cover the
 * full spin, clean, popup and finish path, a launch with no clean due, a launch without bounds, an
 * early close that must drop the late result, and the order of the service's callbacks.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobi.evdedor.hispeedbooster.utility.BoostUtils;
import mobi.evdedor.hispeedbooster.utility.CleanupCallback;
import mobi.evdedor.hispeedbooster.utility.CoreService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneTapBoostTest {

    /**
     * Icon bounds in screen pixels; the center x is 160, and the spin layout must be centered on
     * it.
     */
    private final Rect icon = new Rect(100, 300, 220, 420);
    /**
     * Clean tasks queued by the overridden executor; they run only when a test calls run on them.
     */
    private final List<Runnable> cleanTasks = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        // bindService creates the manifest's CoreService and hands its onBind binder to the connection
        System.setProperty("robolectric.bindRealServices", "true");
        // The clean task runs when the test says, so a result can be made to come late
        ShadowPausedAsyncTask.overrideExecutor(cleanTasks::add);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Cleared so that binding real services does not carry over to later test classes in the
        // same run.
        System.clearProperty("robolectric.bindRealServices");
    }

    private ActivityController<ActivityOneTapBoost> launch(Rect bounds) {
        Intent intent = new Intent(app, ActivityOneTapBoost.class);
        intent.setSourceBounds(bounds);
        return Robolectric.buildActivity(ActivityOneTapBoost.class, intent).setup();
    }

    private TextView popupView(ActivityOneTapBoost activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Relies on the popup being added last to the content frame; any view added after it would
        // be returned instead.
        return (TextView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void shortcutWithBoundsSpinsCleansAndShowsCleanedSize() {
        // Here the clean finishes before the 4 s spin does
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityOneTapBoost activity = launch(icon).get();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.animLayout.getLayoutParams();
        // The left margin plus half the measured width must land on the icon's center x, which is
        // 160 here.
        assertEquals(icon.centerX(), lp.leftMargin + activity.animLayout.getMeasuredWidth() / 2);
        assertTrue(activity.rotateAnim.hasStarted() && activity.rotateAnim.hasEnded());
        // The service's clean reported its result (Robolectric's memory figures do not move)
        assertEquals(0, activity.cleanedSize);

        TextView popup = popupView(activity);
        // Drops the parentheses and splits the cleaned string at a placeholder into the text
        // before and after the size, so the frame is checked without fixing the size.
        String[] around = activity.getString(R.string.cleaned, "#").replace("(", "").replace(")", "").split("#");
        String text = popup.getText().toString();
        assertTrue(text, text.startsWith(around[0]) && text.endsWith(around[1]));
        Spanned spanned = (Spanned) popup.getText();
        // The first foreground color span marks the size inside the text.
        ForegroundColorSpan green = spanned.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        String size = text.substring(spanned.getSpanStart(green), spanned.getSpanEnd(green));
        // estimateMemory turns a freed size below 100 MB into 80 to 209 MB; formatSize keeps a
        // decimal up to 100 units
        assertTrue(size, size.matches("(8\\d|9\\d|100)\\.0MB|(10[1-9]|1[1-9]\\d|20\\d)MB"));
        assertFalse(activity.isFinishing());

        // The popup's end closes the screen
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortcutWithNoCleanDueShowsCleanedNull() {
        // Saving the clean time now means no clean is due, so the popup shows the cleanedNull text
        // instead of a size.
        BoostUtils.saveCleanTime(app);
        ActivityOneTapBoost activity = launch(icon).get();

        assertEquals(activity.getString(R.string.cleanedNull), popupView(activity).getText().toString());
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWithoutBoundsClosesAtOnceAndBindsNothing() {
        // With null bounds there is no spin target: the screen finishes at once, never creates
        // rotateAnim, binds no service and queues no task.
        ActivityOneTapBoost activity = launch(null).get();

        assertTrue(activity.isFinishing());
        assertNull(activity.rotateAnim);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertTrue(cleanTasks.isEmpty());
    }

    @Test
    public void keyPressOrLeavingClosesAndLateResultIsDropped() {
        Intent intent = new Intent(app, ActivityOneTapBoost.class);
        intent.setSourceBounds(icon);
        // Only create runs, so the key press lands before the service connects and before the spin
        // starts.
        ActivityController<ActivityOneTapBoost> controller = Robolectric.buildActivity(ActivityOneTapBoost.class, intent).create();
        ActivityOneTapBoost activity = controller.get();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(activity.isFinishing());

        // The service connects, spins and cleans after the key press: the spin's end and the
        // clean's result show nothing
        shadowOf(app.getMainLooper()).idle();
        // Idling delivers the connection, and that queues exactly one clean task.
        assertEquals(1, cleanTasks.size());
        cleanTasks.get(0).run();
        shadowOf(app.getMainLooper()).idle();
        // cleanedSize is 1 here, while the full run ends with the reported 0, so the late result
        // was not applied and no popup was made.
        assertEquals(1, activity.cleanedSize);
        assertNull(activity.popup);
        controller.destroy();
        // Destroying the screen unbinds the one connection made earlier.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        // Pausing a screen that is fully set up also finishes it.
        ActivityOneTapBoost left = launch(icon).pause().get();
        assertTrue(left.isFinishing());
    }

    @Test
    public void cleanTellsItsStartBeforeItRunsAndItsFinishAfter() {
        List<String> stages = new ArrayList<>();
        // setupService builds the service directly, with no activity involved.
        CoreService service = Robolectric.setupService(CoreService.class);
        service.setCallback(new CleanupCallback() {
            public void onStart(Context context) { stages.add("start"); }
            public void onProgress(Context context, int progress, int max) { }
            public void onResult(Context context, List items) { }
            public void onFinish(Context context) { stages.add("finish"); }
            public void onCleaned(Context context, long memoryBytes) { stages.add("cleaned"); }
        });
        service.startCleaning();
        // startCleaning calls onStart at once, before the queued task runs.
        assertEquals(List.of("start"), stages);
        cleanTasks.get(0).run();
        shadowOf(app.getMainLooper()).idle();
        // Once the task has run and the main looper has delivered its result, onCleaned comes
        // before onFinish.
        assertEquals(List.of("start", "cleaned", "finish"), stages);
    }
}
