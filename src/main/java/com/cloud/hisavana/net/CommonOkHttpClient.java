package com.cloud.hisavana.net;

import okhttp3.Dispatcher;

/**
 * The ad SDK's network client settings. The host app hands in its own OkHttp dispatcher (b) at
 * start-up so that the SDK's requests share the app's request threads and limits.
 */
public final class CommonOkHttpClient {
    /** The dispatcher the SDK's requests run on; null until the host sets one. */
    public static volatile Dispatcher b;

    private CommonOkHttpClient() {
    }
}
