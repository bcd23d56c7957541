/*
 * Exercises ActivityFeedback against a local MakerServer. Each test starts the server and points
 * UrlConfig at it before building the activity, and stops it afterwards. submit writes the
 * activity's two public fields and clicks submit. Valid input is sent as JSON with contact and
 * message keys to /feedback. The send runs off the main thread, so its result (thanks toast and
 * finish, or the network toast) appears only after the main looper runs. Invalid input is rejected
 * before any request is made.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackScreenTest {
    private MakerServer server;
    private ActivityFeedback act;

    @Before
    public void setUp() throws Exception {
        server = new MakerServer();
        server.pointUrlConfig();
        act = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void validFormReachesTheServerThenThanksAndCloses() throws Exception {
        submit("me@example.org", "Works well");
        // await blocks up to 20000 ms for a request to /feedback and returns its body, which is
        // parsed as JSON.
        JSONObject sent = new JSONObject(server.await("/feedback", 20000));
        assertEquals("me@example.org", sent.getString("contact"));
        assertEquals("Works well", sent.getString("message"));
        // The finish is posted back through the main looper, so the test loops until it has run
        // instead of checking once.
        runMainLooperUntil(() -> act.isFinishing());
        assertEquals(text(R.string.activity_feedback_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankMessageOrContactShowsItsTipAndSendsNothing() {
        // A whitespace-only message counts as blank. With a valid contact it gets the message tip.
        submit("me@example.org", "  ");
        assertEquals(text(R.string.activity_feedback_invalid_message_tips), ShadowToast.getTextOfLatestToast());
        // An empty contact with a valid message gets the contact tip instead.
        submit("", "Works well");
        assertEquals(text(R.string.activity_feedback_invalid_contact_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/feedback").isEmpty());
        assertFalse(act.isFinishing());
    }

    @Test
    public void noNetworkShowsItsToastAndStays() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit("me@example.org", "Works well");
        String expected = text(R.string.network_not_available);
        runMainLooperUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        assertTrue(server.received("/feedback").isEmpty());
    }

    private void submit(String contact, String message) {
        act.feedbackContact.setText(contact);
        act.feedbackContent.setText(message);
        act.findViewById(R.id.submit_button).performClick();
    }

    private String text(int id) {
        return act.getString(id);
    }

    /** The result comes back from the sender's thread through the main looper. */
    private static void runMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of a 20 ms sleep, about 20 s of wall time. The final assert turns a
        // timeout into a failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
