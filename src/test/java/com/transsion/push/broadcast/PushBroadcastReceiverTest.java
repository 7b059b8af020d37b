package com.transsion.push.broadcast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** When the network comes back, the receiver syncs the push configuration from the push server. */
@RunWith(RobolectricTestRunner.class)
public class PushBroadcastReceiverTest {
    private HttpServer server;
    private final String standInUrl = System.getProperty("fm.server.url");

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        if (standInUrl == null) System.clearProperty("fm.server.url");
        else System.setProperty("fm.server.url", standInUrl);
    }

    @Test
    public void networkBackSyncsConfig() throws Exception {
        byte[] body = "{\"code\":\"0\",\"data\":{\"msgList\":[],\"configData\":{\"sound\":false}}}"
                .getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wefeed-fm-bff/message/push/local/list", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("fm.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();

        new PushBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        SharedPreferences prefs = app.getSharedPreferences("push_messages", Context.MODE_PRIVATE);
        long deadline = System.currentTimeMillis() + 10000;
        while (prefs.getString("config", null) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("{\"sound\":false}", prefs.getString("config", null));
        assertEquals("NETWORK_CONNECTED", prefs.getString("pull_source", null));
    }
}
