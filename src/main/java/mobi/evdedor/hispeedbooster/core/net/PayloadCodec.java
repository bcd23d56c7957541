package mobi.evdedor.hispeedbooster.core.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Random;
import java.util.zip.Deflater;
import java.util.zip.InflaterInputStream;

/**
 * Wire encodings of the server requests: zlib deflate for update, feedback, crash and function
 * counts; for the ad-config exchange a per-request key that every char of the JSON is XORed with.
 * The ad-config request body is the key in decimal, a newline, then the scrambled JSON (UTF-8);
 * the answer is scrambled JSON with the same key.
 */
public class PayloadCodec {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] deflate(String text) {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(UTF8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Each deflate call fills at most buf and returns how many bytes it wrote, so looping
        // until finished drains the whole compressed stream whatever its size.
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    public static String inflate(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
        // Reads the inflated stream to its end; bytes that are not zlib data make the read throw
        // IOException.
        RequestEncoder.copy(in, out);
        in.close();
        return new String(out.toByteArray(), UTF8);
    }

    /** A key from 1 to 127, so scrambled ASCII stays ASCII. */
    public static int randomKey() {
        // nextInt(127) gives 0 to 126, so adding 1 never yields key 0, which would leave the text
        // unchanged.
        return 1 + new Random().nextInt(127);
    }

    public static byte[] buildRequestBody(String payload, int key) {
        return (key + "\n" + scramble(payload, key)).getBytes(UTF8);
    }

    public static String deobfuscate(String response, int key) {
        return scramble(response, key);
    }

    /**
     * XOR with the same key twice restores the char, so one method both scrambles and unscrambles.
     * Example: key 5 turns 'a' (97) into 'd' (100), and 'd' back into 'a'.
     */
    private static String scramble(String text, int key) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
