/*
 * Checks the privacy screen. It loads the URL extra into its WebView, or a default page when no
 * extra is given. It shows the progress bar while the page loads and hides it at 100. The back key
 * walks the WebView history before it closes the screen. ShadowWebView records loaded URLs and
 * goBack calls, and lets the test feed progress and history.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PrivacyScreenTest {

    @Test
    public void opensTheGivenPageHidesTheBarWhenLoadedAndBackWalksHistoryThenCloses() {
        String page = "file:///tmp/privacy.html";
        Intent intent = new Intent().putExtra("URL", page);
        ActivityPrivacy act = Robolectric.buildActivity(ActivityPrivacy.class, intent).setup().get();
        WebView web = (WebView) act.findViewById(R.id.webview);
        ProgressBar bar = (ProgressBar) act.findViewById(R.id.myProgressBar);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(page, shadow.getLastLoadedUrl());

        // The engine reports progress as the page loads.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // With two history entries, the first back goes back once and keeps the screen open; the
        // second finds no earlier page, so the count stays at 1 and the screen finishes.
        shadow.pushEntryToHistory(page);
        shadow.pushEntryToHistory("file:///tmp/second.html");
        back(act);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(act.isFinishing());
        back(act);
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(act.isFinishing());
    }

    @Test
    public void opensTheDefaultPageWithoutAUrl() {
        ActivityPrivacy act = Robolectric.buildActivity(ActivityPrivacy.class).setup().get();
        assertEquals("http://privacy.example",
                shadowOf((WebView) act.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Sends a down event and then an up event, as a real key press does, so handling on either
     * event is exercised.
     */
    private static void back(ActivityPrivacy act) {
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
