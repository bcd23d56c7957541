/*
 * Fetches the file at a URL into update.apk in StoragePath's directory, overwriting any earlier
 * copy. It then starts an ACTION_VIEW intent typed as an Android package so the installer can
 * offer it. On any IOException it prints the trace only when Flags.enabled and returns without
 * starting anything. All of this blocks the calling thread for the whole download.
 */
package mobi.evdedor.hispeedbooster.core.log;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.evdedor.hispeedbooster.core.config.Flags;
import mobi.evdedor.hispeedbooster.core.net.RequestEncoder;
import mobi.evdedor.hispeedbooster.core.net.StoragePath;

/**
 * Downloads an update APK and opens the package installer on it. Runs on the caller's thread.
 */
public class ApkDownloader {

    private final Context context;

    public ApkDownloader(Context context) {
        this.context = context;
    }

    public void download(String url) {
        File apk = new File(StoragePath.getPath(context), "update.apk");
        try {
            // HttpURLConnection's getInputStream throws IOException for HTTP error codes, so a
            // failed response ends in the catch and no install starts.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            // FileOutputStream truncates an existing update.apk, so an older download is replaced.
            OutputStream out = new FileOutputStream(apk);
            RequestEncoder.copy(in, out);
            // Closed before the installer starts, so the installer reads a complete file.
            out.close();
            in.close();
            conn.disconnect();
            // the installer runs as another app and must be able to read the file
            apk.setReadable(true, false);
        } catch (IOException e) {
            if (Flags.enabled) {
                e.printStackTrace();
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This MIME type makes the system route the file to the package installer.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because context may not be an Activity, and starting an activity from another
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
