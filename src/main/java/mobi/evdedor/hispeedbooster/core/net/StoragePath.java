/*
 * Builds absolute paths under the app's internal files directory: either the directory itself or
 * one named sub-directory joined with '/'.
 */
package mobi.evdedor.hispeedbooster.core.net;

import android.content.Context;

/**
 * The app's own files directory, where cached ads, crash logs and downloads are kept.
 */
public class StoragePath {

    public static String getPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * The sub-directory dir of the files directory; null gives the files directory itself.
     */
    public static String getPath(Context context, String dir) {
        // Only the path string is built; nothing on disk is created or checked. For example, dir
        // "ads" gives the files directory path followed by "/ads".
        return dir == null ? getPath(context) : getPath(context) + "/" + dir;
    }
}
