/*
 * Tests native ad preloading and display, with NativeAd's test fill used instead of real loads.
 * preloadAds fills the static AdManager.adCache per placement, and ActivityBoostResult shows the
 * cached clean-result ad. shownAdName builds that screen, requires the ad container to be visible
 * and returns the ad's name text. The cache and the test fill are cleared before and after each
 * test, since static state would otherwise carry ads from one test into the next.
 */
package mobi.evdedor.hispeedbooster.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityBoostResult;
import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.core.update.UpdateCheckTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.adCache.clear();
    }

    @After
    public void tearDown() {
        NativeAd.clearTestFill();
        AdManager.adCache.clear();
    }

    private String shownAdName() {
        Activity result = Robolectric.buildActivity(ActivityBoostResult.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.adContainer).getVisibility());
        return ((TextView) result.findViewById(R.id.ad_name)).getText().toString();
    }

    @Test
    public void preloadCachesCleanResultAdThatResultScreenShows() throws Exception {
        NativeAd.setTestFill("Fast Cleaner", "Frees memory", "Install", "file:/none/icon.png", "file:/none/banner.png");
        AdManager.preloadAds(app);
        // Waits until the placement's ad is ready and the fbadcra file has been written, since
        // loading finishes off the test thread.
        UpdateCheckTest.waitFor(() -> AdManager.isAdReady("YOUR_CLEAN_RESULT_PLACEMENT_ID") && app.getFileStreamPath("fbadcra").exists());
        // A ready ad with a fresh cache blocks another load.
        assertFalse(AdManager.isLoadAllowed(app));
        assertEquals("Fast Cleaner", shownAdName());
    }

    @Test
    public void noFillOnMainPlacementLoadsItsFillPlacement() throws Exception {
        // Giving the fill placement id as the first argument makes only that placement fill, so
        // the main placement gets no fill and its fill placement is loaded instead.
        NativeAd.setTestFill("YOUR_FILL_CLEAN_RESULT_PLACEMENT_ID", "Fill Cleaner", "Frees memory", "Install",
                "file:/none/icon.png", "file:/none/banner.png");
        AdManager.preloadAds(app);
        // Also waits until the main placement is absent from the cache, so no entry for the failed
        // load remains.
        UpdateCheckTest.waitFor(() -> AdManager.isAdReady("YOUR_FILL_CLEAN_RESULT_PLACEMENT_ID")
                && !AdManager.adCache.containsKey("YOUR_CLEAN_RESULT_PLACEMENT_ID"));
        assertEquals("Fill Cleaner", shownAdName());
    }
}
