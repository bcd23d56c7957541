/*
 * Construction reads the process through ProcessInfo and keeps it only when its cmdline looks like
 * a package name, so every instance has a non-null package name. The parcel constructor must read
 * the two strings in the same order that writeToParcel writes them, after the ProcessInfo fields.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;

/**
 * A running app's process. Its name, read from /proc/<pid>/cmdline, is a package name, followed by
 * ":suffix" for a secondary process of that package.
 */
public class CleanItem extends ProcessInfo {
    public static final Parcelable.Creator CREATOR = new ProcessRecordCreator();
    public final String processName;
    public final String packageName;

    public CleanItem(int pid) throws IOException, ProcessAccessException {
        // The readability check runs inside the super call, so an unreadable process throws before
        // ProcessInfo reads any /proc files.
        super(readablePid(pid));
        this.processName = this.cmdline;
        // Daemons, kernel threads and commands with arguments are not named like a package
        if (!this.processName.matches("[a-zA-Z]\\w*(\\.[a-zA-Z]\\w*)+(:.+)?")) {
            throw new ProcessAccessException(pid);
        }
        // The regex keeps colons out of the name part, so the text before the first colon is the
        // whole package; "com.example.app:remote" gives "com.example.app".
        this.packageName = this.processName.split(":")[0];
    }

    // Processes of other users hide their /proc files
    private static int readablePid(int pid) throws ProcessAccessException {
        if (!new File(String.format("/proc/%d/cmdline", pid)).canRead()) {
            throw new ProcessAccessException(pid);
        }
        return pid;
    }

    protected CleanItem(Parcel in) {
        super(in);
        this.processName = in.readString();
        this.packageName = in.readString();
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.processName);
        dest.writeString(this.packageName);
    }
}
