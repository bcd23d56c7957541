/*
 * Stand-in for the maker's servers (the URLs in core.config.UrlConfig: update, feedback, crash,
 * crash report, xpp, func, register, config), which cannot be had: one small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver), written from the app's own request code. It decodes
 * what RequestEncoder/PayloadCodec send (deflated JSON; for /xpp the key line and XOR-scrambled
 * JSON; for /crash/report the gzipped crash log), keeps every decoded body per path, answers the
 * update check with the release record it is given (deflated) and the placement-id config with
 * the ids it is given (scrambled with the request's key), and serves an APK body at /apk.
 * Used by the tests and the start example; not part of the app.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import mobi.evdedor.hispeedbooster.core.config.UrlConfig;

public class MakerServer {

    private final HttpServer server;
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    /** Answer to /update: a release record in the app's update-response JSON ("vc", "title", ...). */
    public volatile String release = "{}";
    /** Answer to /xpp: placement ids in the app's ad-config JSON ("clean_result_ad", ...). */
    public volatile String adIds = "{}";
    /** Body served at /apk. */
    public volatile byte[] apk = new byte[0];

    public MakerServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points every server list of UrlConfig at this server. */
    public void pointUrlConfig() {
        UrlConfig c = UrlConfig.getInstance();
        point(c.registerUrls, "/register");
        point(c.updateUrls, "/update");
        point(c.funcUrls, "/func");
        point(c.crashUrls, "/crash");
        point(c.crashReportUrls, "/crash/report");
        point(c.feedbackUrls, "/feedback");
        point(c.configUrls, "/config");
        point(c.xppUrls, "/xpp");
        point(c.fpicaUrls, "/xpp/fpica");
    }

    @SuppressWarnings("unchecked")
    private void point(List list, String path) {
        list.clear();
        list.add(url() + path);
    }

    /** The decoded bodies received at path, oldest first. */
    public List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    /** Waits up to timeoutMs for a body at path; returns the latest one, or null. */
    public String await(String path, long timeoutMs) throws InterruptedException {
        for (long waited = 0; received(path).isEmpty() && waited < timeoutMs; waited += 20) {
            Thread.sleep(20);
        }
        List<String> bodies = received(path);
        return bodies.isEmpty() ? null : bodies.get(bodies.size() - 1);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
        int status = 200;
        try {
            if (path.equals("/apk")) {
                answer = apk;
            } else if (path.equals("/xpp")) {
                String text = new String(body, StandardCharsets.UTF_8);
                int key = Integer.parseInt(text.substring(0, text.indexOf('\n')));
                keep(path, xor(text.substring(text.indexOf('\n') + 1), key));
                answer = xor(adIds, key).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/crash/report")) {
                keep(path, text(new GZIPInputStream(new ByteArrayInputStream(body))));
            } else {
                keep(path, text(new InflaterInputStream(new ByteArrayInputStream(body))));
                if (path.equals("/update")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    DeflaterOutputStream deflater = new DeflaterOutputStream(out, new Deflater());
                    deflater.write(release.getBytes(StandardCharsets.UTF_8));
                    deflater.close();
                    answer = out.toByteArray();
                }
            }
        } catch (IOException | RuntimeException e) {
            status = 400;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private void keep(String path, String decoded) {
        received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(decoded);
    }

    private static String xor(String text, int key) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    private static String text(InputStream in) throws IOException {
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        byte[] data = in.readAllBytes();
        in.close();
        return data;
    }
}
