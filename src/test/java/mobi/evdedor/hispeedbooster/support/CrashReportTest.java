/*
 * Tests the crash handler end to end. The handler is installed for a host activity and a worker
 * thread throws. The handler then posts a JSON summary to /crash, uploads the saved log to
 * /crash/report, deletes the log, and ends the process. The host's finish throws so that ending
 * stops short of the test JVM. restore puts back the previous default handler and the static
 * shouldKill flag, so later tests run under the usual handler.
 */
package mobi.evdedor.hispeedbooster.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;
import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /**
     * The handler ends the process last (finish, kill, exit), which would end the test JVM too:
     * this host activity records that the handler got there and stops it at finish.
     */
    public static class HostActivity extends Activity {
        volatile boolean ended;

        @Override
        public void finish() {
            ended = true;
            // Throwing here unwinds the handler before its later kill and exit steps.
            throw new IllegalStateException("the process would end here");
        }
    }

    /**
     * This is captured when the test object is built, before init replaces the default handler, so
     * restore can put it back.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    private MakerServer server;

    @Before
    public void pointAtServer() throws Exception {
        server = new MakerServer();
        server.pointUrlConfig();
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        CrashHandler.shouldKill = false;
        server.stop();
    }

    /** The handler is installed for this host, then a worker thread throws. */
    private static Thread crashInWorker(HostActivity host) {
        CrashHandler.getInstance().init(host);
        Thread worker = new Thread(() -> {
            // The throw happens on a worker, so the uncaught handler runs there while the test
            // thread waits on the server.
            throw new IllegalStateException("boom in worker");
        });
        worker.start();
        return worker;
    }

    @Test
    public void uncaughtExceptionSendsSummaryAndUploadsLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Thread worker = crashInWorker(host);

        // await blocks up to 30 s for a request on that path. The summary's c5 and c3 carry the
        // client id and the version code.
        JSONObject summary = new JSONObject(server.await("/crash", 30000));
        assertEquals(DeviceInfo.getInstance(host).getClientId(), summary.getString("c5"));
        assertEquals(DeviceInfo.getInstance(host).getVersionCode(), summary.getInt("c3"));
        String log = server.await("/crash/report", 30000);
        assertTrue(log.contains("java.lang.IllegalStateException: boom in worker"));
        assertTrue(log.contains("clientId=" + DeviceInfo.getInstance(host).getClientId()));

        // Joining the worker lets the handler run to finish before ended is read.
        worker.join(30000);
        assertTrue(host.ended);
        // An empty crash folder under the files dir shows the log was deleted once uploaded.
        assertEquals(0, new File(host.getFilesDir(), "crash").list().length); // uploaded, then deleted
    }

    @Test
    public void uncaughtExceptionWithNoLogToUploadStillEndsTheProcess() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED); // the log cannot be saved
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The join waits for the handler on the worker. ended then shows finish was still reached,
        // although no log could be saved.
        crashInWorker(host).join(10000);
        assertTrue(host.ended);
    }
}
