/*
 * Sends request bodies by HTTP POST and returns the raw answer bytes. The list overload walks the
 * mirrors in order and falls back only on IO failures. send and upload reuse the same single-URL
 * post and decode the answer as UTF-8. copy is shared with PayloadCodec for draining streams.
 */
package mobi.evdedor.hispeedbooster.core.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * POSTs a body to the mirrors of one request kind, in order, until one answers with HTTP 200.
 */
public class RequestEncoder {

    /**
     * Milliseconds, used as both connect and read timeout for every mirror tried.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Returns the first answer's body; throws the last failure when no URL answers.
     */
    public byte[] post(List urls, byte[] body) throws Exception {
        // Starts as a placeholder so an empty list still throws instead of returning nothing.
        Exception last = new IOException("no server url");
        for (Object url : urls) {
            try {
                return post((String) url, body, TIMEOUT);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    public String send(List urls, byte[] body) throws Exception {
        return new String(post(urls, body), "UTF-8");
    }

    /**
     * Sends the file's bytes as the body and returns the answer.
     */
    public String upload(File file, String url, int timeoutMs) throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // The whole file is read into memory before the connection opens.
        InputStream in = new FileInputStream(file);
        copy(in, data);
        in.close();
        return new String(post(url, data.toByteArray(), timeoutMs), "UTF-8");
    }

    private byte[] post(String url, byte[] body, int timeoutMs) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Any status but 200, even another 2xx code, counts as a failure, so the list overload
            // tries the next mirror.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + conn.getResponseCode());
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            copy(in, result);
            in.close();
            return result.toByteArray();
        } finally {
            // Runs whether the write, the status check or the read throws, so the connection is
            // released on every path.
            conn.disconnect();
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Stops at end of stream, when read returns -1.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
