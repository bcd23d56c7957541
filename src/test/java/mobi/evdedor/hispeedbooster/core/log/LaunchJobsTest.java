/*
 * Checks the network jobs that LogBootstrap.startAll starts at launch, against a local server: the
 * automatic update check, placement ids sent by the server, and the upload of function counts.
 * Each request is sent only once its interval since the last request has passed, with the times
 * kept in the Action_Time preferences; passInterval removes a request's last time so that it is
 * due again. setUp starts the server, points the URL config at it and builds a plain activity;
 * tearDown restores the crash handler startAll installs and stops the server. Requests run off the
 * test thread, so the tests wait with UpdateCheckTest.waitFor or sleep before counting.
 */
package mobi.evdedor.hispeedbooster.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.admanager.AdManager;
import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;
import mobi.evdedor.hispeedbooster.core.update.UpdateCheckTest;
import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private MakerServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new MakerServer();
        server.pointUrlConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler); // startAll installs the crash handler
        server.stop();
    }

    /** As if the request's interval had passed since the last request. */
    private void passInterval(String lastRequestKey) {
        // commit, not apply, so the removal is written before the next startAll reads the time.
        activity.getSharedPreferences("Action_Time", 0).edit().remove(lastRequestKey).commit();
    }

    @Test
    public void autoUpdateCheckAtLaunchIsSilentUnlessDueAndNewer() throws Exception {
        int vc = DeviceInfo.getInstance(activity).getVersionCode();
        // The offered version code is one above the installed one, so the check shows the update
        // dialog with the given title.
        server.release = "{\"vc\":" + (vc + 1) + ",\"title\":\"Version 2\","
                + "\"apkLink\":\"https://dl.example/app.apk\",\"allowedGp2Apk\":true}";
        LogBootstrap.startAll(activity);
        UpdateCheckTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 2", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        LogBootstrap.startAll(activity); // not due again yet: no request
        // The sleep gives a request that should not be sent time to arrive before the count is
        // checked.
        Thread.sleep(300);
        assertEquals(1, server.received("/update").size());

        passInterval("update_last_req_time");
        // Offers the installed version code: the server is asked, but no dialog or toast follows.
        server.release = "{\"vc\":" + vc + "}";
        LogBootstrap.startAll(activity); // due, same version: asked, nothing shown
        UpdateCheckTest.waitFor(() -> server.received("/update").size() == 2);
        Thread.sleep(300);
        // The latest dialog is still the first one, so no new dialog was shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(0, ShadowToast.shownToastCount());
        // the dialog's thread loops for good: close the dialog and end its thread with the test
        Looper dialogLooper = dialog.getWindow().getDecorView().getHandler().getLooper();
        dialog.dismiss();
        UpdateCheckTest.waitFor(() -> !dialog.isShowing());
        // quitSafely ends that thread once its pending messages are handled.
        dialogLooper.quitSafely();
    }

    @Test
    public void placementIdsFromServerAtLaunch() throws Exception {
        // The clean_result_ad value is padded with spaces, which shows how it is stored and how it
        // is resolved.
        server.adIds = "{\"clean_result_ad\":\" 111_222 \",\"fill_battery_locker_ad\":\"333_444\"}";
        LogBootstrap.startAll(activity);
        UpdateCheckTest.waitFor(() -> "333_444".equals(AdManager.resolvePlacementId(activity, "YOUR_FILL_BATTERY_LOCKER_PLACEMENT_ID")));
        // The raw value is stored as received under crad, spaces included, while
        // resolvePlacementId returns it trimmed to 111_222.
        assertEquals(" 111_222 ", activity.getSharedPreferences("adpids", 0).getString("crad", null));
        assertEquals("111_222", AdManager.resolvePlacementId(activity, "YOUR_CLEAN_RESULT_PLACEMENT_ID"));
        // A placeholder for which the server sent no id resolves to itself.
        assertEquals("YOUR_NOTIFY_RECOMMEND_PLACEMENT_ID",
                AdManager.resolvePlacementId(activity, "YOUR_NOTIFY_RECOMMEND_PLACEMENT_ID"));
        JSONObject request = new JSONObject(server.received("/xpp").get(0));
        // The request body carries the client id under h1.
        assertEquals(DeviceInfo.getInstance(activity).getClientId(), request.getString("h1"));
    }

    @Test
    public void functionCountsReachServerWhenDue() throws Exception {
        SharedPreferences counts = activity.getSharedPreferences("func_counts", 0);
        FuncUploader.recordFunction(activity, "12");
        // The first recording is due at once and uploads 12 with a count of 1.
        assertEquals(1, new JSONObject(server.await("/func", 10000)).getJSONObject("counts").getInt("12"));
        // After a successful upload the last request time is set and the stored counts are
        // emptied.
        UpdateCheckTest.waitFor(() -> IntervalPrefs.getFuncLastReqTime(activity) > 0 && counts.getAll().isEmpty());

        FuncUploader.recordFunction(activity, "12"); // not due: only counted
        FuncUploader.recordFunction(activity, "13");
        Thread.sleep(300);
        assertEquals(1, server.received("/func").size());
        // While no upload is due, counts are only kept in func_counts.
        assertEquals(1, counts.getInt("13", 0));

        passInterval("func_last_req_time");
        FuncUploader.recordFunction(activity, "13");
        UpdateCheckTest.waitFor(() -> server.received("/func").size() == 2);
        // The second upload sends everything counted since the first: 12 once and 13 twice, once
        // before and once after the interval passed.
        JSONObject sent = new JSONObject(server.received("/func").get(1)).getJSONObject("counts");
        assertEquals(1, sent.getInt("12"));
        assertEquals(2, sent.getInt("13"));
    }
}
