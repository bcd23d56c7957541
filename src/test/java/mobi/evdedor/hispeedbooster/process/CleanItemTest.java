package mobi.evdedor.hispeedbooster.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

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
        Process p = new ProcessBuilder("bash", "-c", "exec -a " + name + " cat").start();
        for (int i = 0; i < 100; i++) {
            String cmdline = new String(Files.readAllBytes(Paths.get("/proc/" + p.pid() + "/cmdline")));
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
    public void processWithoutReadableProcFilesIsRejected() throws Exception {
        try {
            new CleanItem(99999999);
            fail("no /proc files for this pid");
        } catch (ProcessAccessException expected) {
        }
    }
}
