/*
 * Parses and carries one line of a process's cgroup file, in the form
 * hierarchy-id:controllers:path, and can pass between components as a Parcelable.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

public class CgroupEntry implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CgroupEntryCreator();
    public final int hierarchyId;
    public final String controllers;
    public final String cgroupPath;

    /**
     * "3:cpu,cpuacct:/bg" gives id 3, controllers "cpu,cpuacct" and path "/bg". A non-numeric id
     * or fewer than three parts throws, and CgroupFile skips that line; text after a third colon
     * is dropped.
     */
    protected CgroupEntry(String line) {
        String[] parts = line.split(":");
        this.hierarchyId = Integer.parseInt(parts[0]);
        this.controllers = parts[1];
        this.cgroupPath = parts[2];
    }

    protected CgroupEntry(Parcel p) {
        // Reads fields in the order writeToParcel writes them: id, controllers, path.
        this.hierarchyId = p.readInt();
        this.controllers = p.readString();
        this.cgroupPath = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.hierarchyId);
        out.writeString(this.controllers);
        out.writeString(this.cgroupPath);
    }

    @Override
    public String toString() {
        return String.format("%d:%s:%s", this.hierarchyId, this.controllers, this.cgroupPath);
    }
}
