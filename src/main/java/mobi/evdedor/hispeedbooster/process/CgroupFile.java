/*
 * Takes a snapshot of a process's /proc cgroup file and parses each line into a CgroupEntry, so a
 * caller can ask which cgroup a controller puts the process in. forPid reads the file once through
 * ProcFile, and findEntry then searches only that in-memory list. Parcelling writes the path and
 * text first, then the entries, and the Parcel constructor reads them back in that order.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class CgroupFile extends ProcFile {
    public static final Parcelable.Creator CREATOR = new CgroupFileCreator();
    public final ArrayList entries;

    public static CgroupFile forPid(int pid) throws IOException {
        return new CgroupFile(String.format("/proc/%d/cgroup", pid));
    }

    private CgroupFile(String path) throws IOException {
        super(path);
        String[] lines = this.contents.split("\n");
        this.entries = new ArrayList();
        for (String l : lines) {
            // Lines that fail to parse are skipped silently, so entries can be shorter than the
            // line count, or empty.
            try {
                this.entries.add(new CgroupEntry(l));
            } catch (Exception e) {
            }
        }
    }

    CgroupFile(Parcel in) {
        super(in);
        this.entries = in.createTypedArrayList(CgroupEntry.CREATOR);
    }

    /**
     * Matches whole controller names: "cpu" finds "3:cpu,cpuacct:/bg" but not an entry listing
     * only "cpuacct". The first match wins, and null means no entry matched.
     */
    public CgroupEntry findEntry(String controller) {
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            CgroupEntry curEntry = (CgroupEntry) it.next();
            String[] controllerNames = curEntry.controllers.split(",");
            int length = controllerNames.length;
            for (int i = 0; i < length; i++) {
                if (controllerNames[i].equals(controller)) {
                    return curEntry;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.entries);
    }
}
