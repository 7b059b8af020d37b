/*
 * Snapshot of a RequestBuilder2's settings taken at construction and used by HttpConnection to
 * open requests. Every field is final except url, which HttpConnection.connect overwrites when
 * following a redirect.
 */
package app.http;

import android.content.Context;

import com.transsion.http.request.RequestMethod;

import java.util.LinkedHashMap;

import javax.net.ssl.SSLSocketFactory;

public final class RequestConfig {

    public final int connectTimeout;
    public final Context context;
    public final Object selfRef;
    public final RequestMethod method;
    public final LinkedHashMap headers;
    public final HttpsHostnameVerifier hostnameVerifier;
    public final int readTimeout;
    public final SSLSocketFactory sslSocketFactory;
    public String url;
    public final boolean useCache;

    public RequestConfig(RequestBuilder2 builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.url = builder.url;
        this.selfRef = this;
        this.method = builder.method;
        // The map is shared with the builder, not copied, so later edits to the builder's headers
        // also reach this config.
        this.headers = builder.headers;
        this.useCache = builder.useCache;
        this.context = builder.context;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.hostnameVerifier = builder.hostnameVerifier;
    }
}
