/*
 * Tests the payload codec and the request encoder against two local servers: one running, and one
 * started then stopped at once, whose URL refuses connections. Request bodies are deflated, and
 * the server records the inflated text per path, so assertions compare plain JSON. The encoder
 * takes a list of URLs and tries them in order until one answers with 200; if none does, it
 * throws.
 */
package mobi.evdedor.hispeedbooster.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class CoreNetRulesTest {

    private final MakerServer server;
    private final MakerServer down;

    public CoreNetRulesTest() throws Exception {
        server = new MakerServer();
        down = new MakerServer();
        // Stopping it right away keeps its URL while nothing listens there, so every request to it
        // fails.
        down.stop();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void payloadCodecRoundTrips() throws Exception {
        // Accented letters, CJK characters and an emoji check that UTF-8 text survives deflate and
        // inflate unchanged.
        String json = "{\"u1\":3,\"u2\":\"1.0 é 中文 😀\"}";
        assertEquals(json, PayloadCodec.inflate(PayloadCodec.deflate(json)));
        try {
            PayloadCodec.inflate("not deflated".getBytes("UTF-8"));
            fail("garbage must not inflate");
        } catch (Exception expected) {
        }

        int key = PayloadCodec.randomKey();
        // The key stays between 1 and 127 inclusive. The request body carries it as a decimal line
        // before the scrambled JSON.
        assertTrue(key >= 1 && key <= 127);
        String body = new String(PayloadCodec.buildRequestBody(json, key), "UTF-8");
        assertTrue(body.startsWith(key + "\n"));
        String scrambled = body.substring(body.indexOf('\n') + 1);
        assertTrue(!scrambled.equals(json));
        assertEquals(json, PayloadCodec.deobfuscate(scrambled, key));
    }

    @Test
    public void requestEncoderFallsThroughToSecondUrl() throws Exception {
        byte[] body = PayloadCodec.deflate("{\"k1\":\"x\"}");
        List urls = Arrays.asList(down.url() + "/feedback", server.url() + "/feedback");
        // The first URL refuses, so send moves on to the second, which answers "ok" and records
        // exactly one body.
        assertEquals("ok", new RequestEncoder().send(urls, body));
        assertEquals(Arrays.asList("{\"k1\":\"x\"}"), server.received("/feedback"));

        server.release = "{\"vc\":7}";
        byte[] answer = new RequestEncoder().post(Arrays.asList(down.url() + "/update", server.url() + "/update"), body);
        assertEquals("{\"vc\":7}", PayloadCodec.inflate(answer));

        try {
            // With every URL refusing, send throws instead of returning a value.
            new RequestEncoder().send(Arrays.asList(down.url() + "/feedback", down.url() + "/crash"), body);
            fail("no server answered");
        } catch (Exception expected) {
        }
        // an answer other than 200 (here: a body the server cannot decode) counts as no answer
        try {
            new RequestEncoder().post(Arrays.asList(server.url() + "/crash"), "plain".getBytes("UTF-8"));
            fail("400 is not an answer");
        } catch (Exception expected) {
        }
    }
}
