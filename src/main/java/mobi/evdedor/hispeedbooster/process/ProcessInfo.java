/*
 * Identifies a process by pid and a readable command line, which is fetched once at construction.
 * The cgroup, stat and status getters each read a fresh snapshot on every call and can throw
 * IOException if the process has exited.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

public class ProcessInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ProcessInfoCreator();
    public final String cmdline;
    public final int pid;

    // Falls back to the process name from /proc/<pid>/stat when cmdline is empty or unreadable
    static String readCmdline(int pid) throws IOException {
        String cmdline = null;
        try {
            // trim() strips leading and trailing characters up to space, including the NUL that
            // ends the argument list; NULs between arguments remain.
            cmdline = ProcFile.readFile(String.format("/proc/%d/cmdline", pid)).trim();
        } catch (IOException e) {
        }
        if (TextUtils.isEmpty(cmdline)) {
            // Can throw IOException if the stat file can't be read, and the constructor passes it
            // on.
            return StatFile.forPid(pid).getName();
        }
        return cmdline;
    }

    public ProcessInfo(int pid) throws IOException {
        this.pid = pid;
        this.cmdline = readCmdline(pid);
    }

    public CgroupFile getCgroup() throws IOException {
        return CgroupFile.forPid(this.pid);
    }

    public StatFile getStat() throws IOException {
        return StatFile.forPid(this.pid);
    }

    public StatusFile getStatus() throws IOException {
        return StatusFile.forPid(this.pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cmdline);
        dest.writeInt(this.pid);
    }

    protected ProcessInfo(Parcel in) {
        // Reads fields in the order writeToParcel writes them: cmdline, then pid.
        this.cmdline = in.readString();
        this.pid = in.readInt();
    }
}
