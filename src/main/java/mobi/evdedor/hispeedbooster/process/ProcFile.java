/*
 * Reads a /proc file into a string once, at construction, and keeps that snapshot together with
 * the file's path; subclasses parse contents for particular files. Extending File keeps the path
 * available through File methods. Parcelling writes the absolute path and then the contents, the
 * order in which the Parcel constructor reads them.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ProcFile extends File implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ProcFileCreator();
    public final String contents;

    // Reads the whole file, joining lines with "\n" and without a trailing line break
    protected static String readFile(String filename) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder text = new StringBuilder();
            reader = new BufferedReader(new FileReader(filename));
            String line = reader.readLine();
            String lineBreak = "";
            while (line != null) {
                text.append(lineBreak).append(line);
                lineBreak = "\n";
                line = reader.readLine();
            }
            return text.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    protected ProcFile(String filename) throws IOException {
        super(filename);
        this.contents = readFile(filename);
    }

    protected ProcFile(Parcel in) {
        super(in.readString());
        this.contents = in.readString();
    }

    /**
     * Reports the snapshot's character count instead of asking the file system, so it reflects the
     * text read at construction.
     */
    @Override
    public long length() {
        return this.contents.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(this.contents);
    }
}
