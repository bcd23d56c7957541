/*
 * Checks ActivityBoostResult against the state AdManager's preload leaves behind. afterPreload
 * starts the preload, then waits either until the cached native ad has loaded or until the failure
 * log line for the resolved placement id appears. Only then does it build the activity, so
 * onCreate sees the final cache. AdManager.adCache is static, so the @After method empties it,
 * along with any NativeAd fill, before the next test.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import mobi.evdedor.hispeedbooster.admanager.AdManager;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class BoostResultScreenTest {
    @After
    public void noFill() {
        NativeAd.clearTestFill();
        // The cache outlives each test; a filled ad left behind would show in the next test's
        // no-fill case.
        AdManager.adCache.clear();
    }

    private static ActivityBoostResult afterPreload(boolean fill) throws InterruptedException {
        AdManager.preloadAds(RuntimeEnvironment.getApplication());
        // The key name resolves to the real placement id, which is used both for the cache lookup
        // and to match the failure log line.
        String pid = AdManager.resolvePlacementId(RuntimeEnvironment.getApplication(), "YOUR_CLEAN_RESULT_PLACEMENT_ID");
        if (fill)
            MainBoostTest.waitFor(() -> new AdManager().getNativeAd(pid) != null && new AdManager().getNativeAd(pid).isAdLoaded());
        else // the stand-in answers no fill
            MainBoostTest.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("failed placement id: " + pid)));
        return Robolectric.buildActivity(ActivityBoostResult.class).setup().get();
    }

    @Test
    public void showsFreedMemoryRatingFeedbackAndGoesBack() throws Exception {
        ActivityBoostResult a = afterPreload(false);
        // One or more digits directly followed by "MB", with no space.
        assertTrue(((TextView) a.findViewById(R.id.memory_released)).getText().toString().matches("\\d+MB"));
        assertEquals(View.GONE, a.findViewById(R.id.adContainer).getVisibility()); // no fill
        assertEquals(View.VISIBLE, a.findViewById(R.id.five_star_rate).getVisibility());
        a.findViewById(R.id.five_star_rate_btn).performClick();
        // The rate button opens the store details URI for this app's own package, and afterwards
        // DeviceInfo no longer asks for a rating.
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(DeviceInfo.getInstance(a).shouldShowRate());
        a.findViewById(R.id.five_star_feedback).performClick();
        assertEquals(ActivityFeedback.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        long start = System.nanoTime();
        a.findViewById(R.id.back).performClick();
        // The back click must return within half a second of wall time.
        assertTrue(System.nanoTime() - start < 500_000_000L); // the screen does not freeze on the way back
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TOP brings an existing MainActivity to the front rather than stacking a new one on
        // top.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void showsTheAdWhenThePreloadFills() throws Exception {
        // The icon and banner URLs point at the loopback address, so no outside host is contacted.
        NativeAd.setTestFill("Cleaner Pro", "Faster phone", "Install", "http://127.0.0.1/i.png", "http://127.0.0.1/b.png");
        ActivityBoostResult a = afterPreload(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.adContainer).getVisibility());
        assertEquals("Cleaner Pro", ((TextView) a.findViewById(R.id.ad_name)).getText().toString());
        assertEquals("Install", ((TextView) a.findViewById(R.id.ad_install)).getText().toString());
    }
}
