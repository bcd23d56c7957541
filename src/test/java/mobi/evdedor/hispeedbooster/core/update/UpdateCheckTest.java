/*
 * Drives the update check end to end against a local server that UrlConfig points at.
 * UpdateManager posts the installed version code to /update, reads a release JSON back, and then
 * shows a dialog or a toast, or returns an UpdateInfo. newProcess resets the store app's presence,
 * the static UpdateRequest and the saved times before each case, because UpdateRequest keeps the
 * device values from its first use. The manual check finishes on the app's own threads, so the
 * helpers poll with waitFor while idling the main looper.
 */
package mobi.evdedor.hispeedbooster.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.core.config.UrlConfig;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;
import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private MakerServer server;
    private Activity activity;
    private int vc;

    @Before
    public void setUp() throws Exception {
        server = new MakerServer();
        // After this, UrlConfig hands out this server's URLs, so the app's requests land here.
        server.pointUrlConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The device's version code. Releases below use vc + 1 to mean newer and vc to mean the
        // same version.
        vc = DeviceInfo.getInstance(activity).getVersionCode();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** UpdateRequest keeps the device values of its first use; each case starts as a new process. */
    private void newProcess(boolean playStore) throws Exception {
        if (playStore) {
            PackageInfo store = new PackageInfo();
            store.packageName = "com.android.vending";
            store.applicationInfo = new ApplicationInfo();
            store.applicationInfo.packageName = store.packageName;
            shadowOf(activity.getPackageManager()).installPackage(store);
        } else {
            shadowOf(activity.getPackageManager()).removePackage("com.android.vending");
        }
        // Clearing the static instance by reflection makes the next use build it again and read
        // the store state just set.
        Field instance = UpdateRequest.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Clearing Action_Time keeps a check made in an earlier case from counting against this
        // one.
        activity.getSharedPreferences("Action_Time", 0).edit().clear().commit();
    }

    /** Runs the main looper until done holds, for at most about 30 s (the app's work runs on its own threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // 1500 rounds with a 20 ms sleep give the 30 s. ok keeps the last result, so the assert
        // below fails on a timeout.
        for (int i = 0; i < 1500 && !(ok = done.getAsBoolean()); i++) {
            shadowMainLooper().idle();
            Thread.sleep(20);
        }
        assertTrue(ok);
    }

    private Dialog manualDialog() throws Exception {
        // The latest dialog is noted before the check starts, so the wait ends only on a dialog
        // shown by this check.
        Dialog before = ShadowDialog.getLatestDialog();
        new UpdateManager(activity).startManualCheck();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private String manualToast() throws Exception {
        // The toast count is noted first, so an older toast cannot satisfy the wait.
        int shown = ShadowToast.shownToastCount();
        new UpdateManager(activity).startManualCheck();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent confirm(Dialog dialog) throws Exception {
        TextView ok = dialog.findViewById(R.id.positiveButton);
        // The click is posted, so it runs on the main looper during waitFor, as a user tap would.
        ok.post(ok::performClick);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found, since a lambda can
        // only capture effectively final locals.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void manualCheck() throws Exception {
        newProcess(true);
        server.release = "{\"vc\":" + (vc + 1) + ",\"title\":\"Version 2\",\"description\":\"Faster boost\","
                + "\"okBtn\":\"Get it\",\"cancelBtn\":\"Later\",\"gpLink\":\"https://store.example/app\"}";
        Dialog dialog = manualDialog();
        assertEquals("Version 2", text(dialog, R.id.title));
        assertEquals("Faster boost", text(dialog, R.id.message));
        assertEquals("Later", text(dialog, R.id.negativeButton));
        assertEquals("Get it", text(dialog, R.id.positiveButton));
        assertEquals("market://details?id=" + activity.getPackageName(), confirm(dialog).getDataString());
        // The request's u1 field carries the installed version code.
        assertEquals(vc, new JSONObject(server.received("/update").get(0)).getInt("u1"));

        server.apk = "apk bytes".getBytes("UTF-8");
        // allowedGp2Apk lets the apkLink be used even with the store installed. Confirming
        // downloads from the server's /apk path and starts an installer intent whose data is the
        // saved file.
        server.release = "{\"vc\":" + (vc + 1) + ",\"apkLink\":\"" + server.url() + "/apk\",\"allowedGp2Apk\":true}";
        Intent install = confirm(manualDialog());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = new byte[64];
        int n = new FileInputStream(install.getData().getPath()).read(apk);
        assertEquals("apk bytes", new String(apk, 0, n, "UTF-8"));

        // A release with the same version code shows no dialog, only the latest-version toast.
        server.release = "{\"vc\":" + vc + ",\"gpLink\":\"https://store.example/app\"}";
        assertEquals(activity.getString(R.string.latest_version_toast_text), manualToast());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the check stops early with the network toast. The network is
        // restored afterwards for the next step.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(activity.getString(R.string.network_not_available), manualToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        MakerServer down = new MakerServer();
        down.stop();
        UrlConfig.getInstance().updateUrls.set(0, down.url() + "/update");
        // With the URL at index 0 pointing to a refusing server, the check ends with the
        // server-busy toast.
        assertEquals(activity.getString(R.string.server_is_busy), manualToast());
    }

    @Test
    public void updateDecisionBranches() throws Exception {
        // newer is an unclosed JSON prefix. Each case appends its links and the closing brace.
        String newer = "{\"vc\":" + (vc + 1) + ",";
        String gp = "\"gpLink\":\"https://store.example/app\"";
        String apk = "\"apkLink\":\"https://dl.example/app.apk\"";

        newProcess(true); // the store may be opened: store link first
        server.release = newer + gp + "," + apk + "}";
        UpdateInfo info = new UpdateManager(activity).checkUpdate();
        assertTrue(info.openStore);
        assertEquals("https://store.example/app", info.url);
        // not due again right after a check: no request
        assertNull(new UpdateManager(activity).checkUpdate());
        assertEquals(1, server.received("/update").size());

        newProcess(true);
        // With the store present but the APK allowed, the APK link is chosen, and forceUpdate 2
        // yields TYPE_SKIP.
        server.release = newer + apk + ",\"allowedGp2Apk\":true,\"forceUpdate\":2}";
        info = new UpdateManager(activity).checkUpdate();
        assertTrue(!info.openStore);
        assertEquals("https://dl.example/app.apk", info.url);
        assertEquals(info.TYPE_SKIP, info.updateType);

        newProcess(true);
        server.release = newer + apk + "}"; // no store link, APK not allowed in its place
        // With no store link and no APK allowance, checkUpdate returns null.
        assertNull(new UpdateManager(activity).checkUpdate());

        newProcess(false); // no store on the device: the APK link
        server.release = newer + gp + "," + apk + "}";
        info = new UpdateManager(activity).checkUpdate();
        assertTrue(!info.openStore);
        assertEquals("https://dl.example/app.apk", info.url);

        newProcess(false);
        server.release = newer + gp + "}";
        // With no store on the device and only a store link, there is nothing to offer, so the
        // result is null.
        assertNull(new UpdateManager(activity).checkUpdate());
    }
}
