/*
 * Reads a process's stat file and splits it on runs of whitespace, so getName and getCpuField can
 * pick values by position.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public final class StatFile extends ProcFile {
    public static final Parcelable.Creator CREATOR = new StatFileCreator();
    private final String[] fields;

    public static StatFile forPid(int pid) throws IOException {
        return new StatFile(String.format("/proc/%d/stat", pid));
    }

    private StatFile(String path) throws IOException {
        super(path);
        this.fields = this.contents.split("\\s+");
    }

    StatFile(Parcel in) {
        super(in);
        this.fields = in.createStringArray();
    }

    public String getName() {
        // Field 1 is the name in parentheses, and every parenthesis is removed; a name containing
        // spaces would span several fields and shift later positions.
        return this.fields[1].replace("(", "").replace(")", "");
    }

    public int getCpuField() {
        // Index 38 is the 39th field; throws if the text has fewer fields or the value isn't
        // numeric.
        return Integer.parseInt(this.fields[38]);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(this.fields);
    }
}
