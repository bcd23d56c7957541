/*
 * Starts the app from its manifest rather than from a named class: the launcher activity is
 * resolved from the MAIN/LAUNCHER intent, so the final check that it is MainActivity also guards
 * the manifest entry. After setup, the test runs the main looper while background threads post
 * their results. It then lays the window out at a fixed 480x800 and draws it to a bitmap. Finally
 * it walks the visible view tree and collects every non-empty text.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.MakerServer;

/**
 * The app's start here: the stand-in server up and UrlConfig pointed at it, the activity that the
 * manifest's MAIN/LAUNCHER intent resolves to launched under Robolectric, a screenshot written to
 * target/start-screen.png and the screen's texts printed. Run alone: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private MakerServer server;
    /**
     * Captured when the test object is built, before the app starts, so tearDown can put back
     * whatever handler was there before.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(previous); // onCreate installs the crash handler
    }

    @Test
    public void launcherActivityStartsAndShowsHomeScreen() throws Exception {
        server = new MakerServer();
        server.pointUrlConfig();
        // setPackage restricts resolution to this app, so launcher activities of other installed
        // packages cannot match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // asSubclass throws ClassCastException if the resolved component is not an Activity,
        // failing the test before anything launches.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // the first frame's views exist on return.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Thirty rounds of a 100 ms real sleep give background threads about 3 seconds of wall
        // time. Each round then drains the main looper, so messages they posted run before the
        // next round.
        for (int i = 0; i < 30; i++) { // let the app-list thread and its handler messages settle
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 480x800 whatever the configured display is.
        // Without measure and layout, the draw below would render at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File shot = new File("target", "start-screen.png");
        // mkdirs lets the write succeed when the target directory does not exist yet.
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder shown = new StringBuilder();
        describe(root, shown);
        System.out.println("Screen of " + launcher.getSimpleName() + " (screenshot " + shot.getPath() + "):\n" + shown);

        // The assertions come after the screenshot and the printout, so a failing run still leaves
        // both behind to inspect.
        assertEquals(MainActivity.class, launcher);
        assertTrue(activity.findViewById(R.id.main_activity_layout).isShown());
        // Either the app grid or the boosted result layout is accepted, because which one appears
        // depends on whether any running apps were found.
        assertTrue(activity.findViewById(R.id.appListContainer).isShown()
                || activity.findViewById(R.id.cleanResultLayout).isShown());
    }

    /**
     * Depth-first pre-order walk. A view that is not shown is skipped together with its whole
     * subtree. Any TextView subclass, such as a Button, is printed as two spaces, its simple class
     * name and its text.
     */
    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
