package com.cloud.hisavana.net;

import com.cloud.hisavana.protocol.intercept.CronetRetryInterceptor;

import java.util.concurrent.atomic.AtomicInteger;

import ads.events.MultiAdapter;
import app.ui.helper.AppHelper;
import netdelegate.OfflineAdRequestTask;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The ad SDK's network client settings. The host app hands in its own OkHttp dispatcher (b) at
 * start-up so that the SDK's requests share the app's request threads and limits; its requests go
 * through the retry interceptor.
 */
public final class CommonOkHttpClient {
    /** The dispatcher the SDK's requests run on; null until the host sets one. */
    public static volatile Dispatcher b;

    private static volatile OkHttpClient client;

    private CommonOkHttpClient() {
    }

    /** The SDK's one client, made on first use on the host's dispatcher when it handed one in. */
    public static OkHttpClient client() {
        OkHttpClient made = client;
        if (made == null) {
            synchronized (CommonOkHttpClient.class) {
                made = client;
                if (made == null) {
                    // Failed requests are counted and retried once through CronetRetryInterceptor;
                    // no host map, downgrade state or network group is handed to it here.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new CronetRetryInterceptor(
                            new AppHelper(new OfflineAdRequestTask(), new MultiAdapter(new AtomicInteger(), 0), null, null, null)));
                    if (b != null) {
                        builder.dispatcher(b);
                    }
                    made = builder.build();
                    client = made;
                }
            }
        }
        return made;
    }
}
