/*
 * Reads a process's status file and looks up "Key:" lines in the stored text on demand; getUid
 * builds on getValue.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public final class StatusFile extends ProcFile {
    public static final Parcelable.Creator CREATOR = new StatusFileCreator();

    public static StatusFile forPid(int pid) throws IOException {
        return new StatusFile(String.format("/proc/%d/status", pid));
    }

    private StatusFile(String path) throws IOException {
        super(path);
    }

    StatusFile(Parcel in) {
        super(in);
    }

    /**
     * Returns the trimmed text after the first line that starts with key and a colon, or null if
     * no line does.
     */
    public String getValue(String key) {
        for (String line : this.contents.split("\n")) {
            if (line.startsWith(key + ":")) {
                return line.split(key + ":")[1].trim();
            }
        }
        return null;
    }

    public int getUid() {
        int ret = -1;
        try {
            // "Uid:\t10123\t10123\t10123\t10123" gives 10123, the first column; a missing line or
            // an unparsable value leaves -1.
            ret = Integer.parseInt(getValue("Uid").split("\\s+")[0]);
        } catch (Exception e) {
        }
        return ret;
    }
}
