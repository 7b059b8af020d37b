/*
 * Starts a JDK HttpServer on a free loopback port. Its handler reads the whole form body, splits
 * it on '&', URL-decodes each name and value, and echoes them back as a JSON object.
 * HttpClient.doPost then sends a brand and a model containing a plus sign, and both must come back
 * unchanged. That holds only if the client percent-encodes the plus, because decoding turns a bare
 * '+' into a space.
 */
package com.transsion.palmsdk.network;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The SDK's form POST (its cloud-config request at start): the server, reading the form body as the
 * account server's stand-in does, gets each field as it was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void aDeviceModelWithAPlusReachesTheServerAsSent() throws Exception {
        // Port 0 lets the OS choose a free port; the real one is read back from getAddress when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                // Copies chunks until read reports no more bytes; the 8192-byte buffer only limits
                // each chunk.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            JSONObject fields = new JSONObject();
            try {
                for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
                    // A pair with no '=' gives eq = -1: Math.max keeps the name substring from
                    // throwing and makes it empty, while substring(eq + 1) takes the whole pair as
                    // the value. For "a=b", eq is 1, the name is "a" and the value is "b".
                    int eq = pair.indexOf('=');
                    // URLDecoder turns a literal '+' into a space, so a value like "a+b" sent
                    // without encoding would arrive as "a b".
                    fields.put(URLDecoder.decode(pair.substring(0, Math.max(eq, 0)), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (Exception e) {
                // Decoding and JSON exceptions are checked, and the handler may throw only
                // IOException, so they are rethrown unchecked.
                throw new RuntimeException(e);
            }
            byte[] out = fields.toString().getBytes(StandardCharsets.UTF_8);
            // A positive length declares a fixed Content-Length, so the response is not sent
            // chunked.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("brand", "samsung");
            params.put("model", "Galaxy S23+");
            JSONObject got = new JSONObject(HttpClient.doPost(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/app/cloud/config", null, params));
            assertEquals("samsung", got.optString("brand"));
            assertEquals("Galaxy S23+", got.optString("model"));
        } finally {
            // Stops with no delay whether or not the assertions pass, so the port is always
            // released.
            server.stop(0);
        }
    }
}
