/*
 * One static helper that gzips a crash log beside itself. For example, /x/crash.log becomes
 * /x/crash.log.gz. The source is deleted only after both streams close without an IOException.
 */
package mobi.evdedor.hispeedbooster.core.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class CrashFileUtil {

    /**
     * Packs the crash log into path + ".gz" for upload and deletes the plain log. Returns the
     * packed file's path, or null (keep the plain log) when packing fails.
     */
    public static String process(String path) {
        String packed = path + ".gz";
        try {
            InputStream in = new FileInputStream(path);
            GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(packed));
            RequestEncoder.copy(in, out);
            in.close();
            // Closing the GZIPOutputStream writes the gzip trailer, so the .gz file is complete
            // only after this line.
            out.close();
        } catch (IOException e) {
            return null;
        }
        // The delete's boolean result is ignored; the packed path is returned either way.
        new File(path).delete();
        return packed;
    }
}
