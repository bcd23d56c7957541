/*
 * Tests CleanItem, which reads a process's name from /proc for a pid and takes the package part
 * before the colon. It also tests how StatFile reads the cpu field from a stat line. Real
 * processes are started through bash's exec -a, so their cmdline is the wanted name. A name not
 * shaped like a package, or a pid with no /proc files, makes the constructor throw
 * ProcessAccessException.
 */
package mobi.evdedor.hispeedbooster.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Parcel;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CleanItemTest {

    /**
     * Stands in a running process of the host under the given name: a shell command renamed with
     * exec -a, waiting on its input until destroyed. Its /proc/<pid>/cmdline is then the name.
     */
    public static Process startProcess(String name) throws Exception {
        // cat blocks reading its open stdin, so the process stays alive until destroy.
        Process p = new ProcessBuilder("bash", "-c", "exec -a " + name + " cat").start();
        // The rename happens after start, so cmdline is polled up to 100 times at 50 ms, about 5
        // s. If it never matches, the process is returned anyway.
        for (int i = 0; i < 100; i++) {
            String cmdline = new String(Files.readAllBytes(Paths.get("/proc/" + p.pid() + "/cmdline")));
            // cmdline holds NUL-separated arguments, so the name followed by NUL means argv[0] is
            // exactly the name and not a longer one.
            if (cmdline.startsWith(name + "\0")) {
                break;
            }
            Thread.sleep(50);
        }
        return p;
    }

    @Test
    public void appProcessGivesPackageBeforeColon() throws Exception {
        Process p = startProcess("org.proctest.app:remote");
        try {
            CleanItem item = new CleanItem((int) p.pid());
            assertEquals("org.proctest.app:remote", item.processName);
            assertEquals("org.proctest.app", item.getPackageName());
        } finally {
            p.destroy();
        }
    }

    @Test
    public void processNotNamedLikePackageIsRejected() throws Exception {
        Process p = startProcess("cat");
        try {
            new CleanItem((int) p.pid());
            fail("a command is not an app process");
        } catch (ProcessAccessException expected) {
        } finally {
            p.destroy();
        }
    }

    @Test
    public void statCpuFieldIsTheProcessorTheProcessLastRanOn() {
        // proc(5): field 39 is the processor (here 1), field 41 the scheduling policy (here 0)
        String stat = "4242 (org.proctest.app) S 1 4242 4242 0 -1 4194560 900 0 0 0 12 5 0 0 20 0 14 0 81"
                + " 2207686656 9113 18446744073709551615 1 1 0 0 0 0 4612 4096 1208 0 0 0 17 1 0 0 0 0 0";
        // The parcel is filled in the order CREATOR reads it back: path, full text, then the text
        // split on whitespace. setDataPosition(0) rewinds it before reading.
        Parcel p = Parcel.obtain();
        p.writeString("/proc/4242/stat");
        p.writeString(stat);
        p.writeStringArray(stat.split("\\s+"));
        p.setDataPosition(0);
        assertEquals(1, ((StatFile) StatFile.CREATOR.createFromParcel(p)).getCpuField());
    }

    @Test
    public void processWithoutReadableProcFilesIsRejected() throws Exception {
        try {
            // A pid this large has no /proc entry on a normal host, so the files cannot be read.
            new CleanItem(99999999);
            fail("no /proc files for this pid");
        } catch (ProcessAccessException expected) {
        }
    }
}
