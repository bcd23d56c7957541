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
            StringBuilder str = new StringBuilder();
            reader = new BufferedReader(new FileReader(filename));
            String line = reader.readLine();
            String line_break = "";
            while (line != null) {
                str.append(line_break).append(line);
                line_break = "\n";
                line = reader.readLine();
            }
            return str.toString();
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

    @Override // java.io.File
    public long length() {
        return this.contents.length();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(this.contents);
    }
}
