/*
 * Verifies the check that stops the app when it runs under a package name other than its own.
 * MainActivity under its real name stays open and shows no warning toast. A subclass reporting
 * another package name finishes in onCreate and shows the repackaged tips toast. The server is
 * started and the URL config pointed at it before either activity is created; the crash handler
 * and the server are restored in finally.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class RepackagingCheckTest {

    /** The same app run under another package name. */
    public static class CopiedMainActivity extends MainActivity {
        /**
         * Only getPackageName changes, so the two runs differ in nothing but the package the check
         * sees.
         */
        @Override
        public String getPackageName() {
            return "com.example.copied.booster";
        }
    }

    @Test
    public void ownPackagePassesAnotherPackageIsStopped() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        MakerServer server = new MakerServer();
        server.pointUrlConfig();
        try {
            // create alone runs onCreate, which is where the check happens.
            MainActivity own = Robolectric.buildActivity(MainActivity.class).create().get();
            String tips = own.getString(R.string.repackaged_tips);
            assertFalse(own.isFinishing());
            // The own run is checked first, so the later toast is known to come from the copy.
            assertFalse(ShadowToast.showedToast(tips));

            MainActivity copy = Robolectric.buildActivity(CopiedMainActivity.class).create().get();
            assertTrue(copy.isFinishing());
            assertTrue(ShadowToast.showedToast(tips));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous); // onCreate installs the crash handler
            server.stop();
        }
    }
}
