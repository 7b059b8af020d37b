/*
 * Opens one HTTP(S) request from a RequestConfig and holds its connection, status and response
 * stream. connect builds the URL and wraps the connection for Firebase Performance monitoring. It
 * then applies timeouts, TLS settings, method and headers, reads the status, and follows a 301 or
 * 302 by rewriting config.url and reconnecting. getResponseStream picks the body or error stream
 * and caches it; disconnect closes that cached stream and the connection. Checked exceptions from
 * connect and getResponseStream leave unchecked through sneakyThrow.
 */
package app.http;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.transsion.http.request.RequestMethod;

import app.registry2.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class HttpConnection implements Cloneable {
    public HttpURLConnection connection = null;
    public final RequestConfig config;
    /**
     * Cached by getResponseStream so repeated calls hand back the same stream; disconnect closes
     * it and sets it back to null.
     */
    public InputStream responseStream = null;
    /**
     * Holds 480 until connect reads a real status from the server.
     */
    public int responseCode = 480;

    public HttpConnection(RequestConfig config) {
        this.config = config;
    }

    public final void disconnect() {
        InputStream inputStream = this.responseStream;
        if (inputStream != null) {
            StreamUtils.close(inputStream);
            this.responseStream = null;
        }
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }

    public final InputStream getResponseStream() {
        Object thisInput;
        try {
            HttpURLConnection connection = this.connection;
            // With no connection yet, or a stream already cached, the field is returned as is, so
            // calling this before connect returns null.
            if (connection != null && this.responseStream == null) {
                // Statuses of 400 and above carry their body on the error stream, where
                // getInputStream would throw instead; reading the status also sends the request if
                // it has not gone out yet.
                if (connection.getResponseCode() >= 400) {
                    thisInput = this.connection.getErrorStream();
                } else {
                    thisInput = this.connection.getInputStream();
                }
                this.responseStream = (InputStream) thisInput;
            }
            return this.responseStream;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void connect() {
        try {
            final RequestConfig cfg = config;
            String str = cfg.url;
            if (TextUtils.isEmpty(str)) {
                throw new NullPointerException("url must be can not null or empty");
            } else {
                // Uri.encode percent-encodes every character outside letters, digits and the
                // listed set, so a space becomes %20 while reserved URL characters and existing %
                // escapes pass through unchanged.
                URL url = new URL(Uri.encode(str, "@#&=*+-_.,:!?()/~'%"));
                // The instrumented connection is cast to HttpURLConnection, so a URL whose scheme
                // is not http or https fails here with ClassCastException.
                URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                this.connection = (HttpURLConnection) urlConnection;
                // Timeouts are in milliseconds, and 0 means wait without limit.
                urlConnection.setReadTimeout(cfg.readTimeout);
                this.connection.setConnectTimeout(cfg.connectTimeout);
                HttpURLConnection connection = this.connection;
                // TLS settings are applied only for https URLs; HttpsURLConnection rejects a null
                // factory or verifier with IllegalArgumentException, so both must be set in the
                // config for such requests.
                if (connection instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(cfg.sslSocketFactory);
                    ((HttpsURLConnection) this.connection).setHostnameVerifier(cfg.hostnameVerifier);
                }
                this.connection.setRequestMethod(cfg.method.toString());
                LinkedHashMap hashMap = cfg.headers;
                if (hashMap != null) {
                    // Headers go in the map's insertion order; keys and values must be Strings or
                    // the casts throw ClassCastException, and a later entry replaces an earlier
                    // value under the same key.
                    for (String key : (Set<String>) hashMap.keySet()) {
                        this.connection.setRequestProperty(key, (String) hashMap.get(key));
                    }
                }
                RequestMethod method = cfg.method;
                if (method == RequestMethod.POST || method == RequestMethod.PUT || method == RequestMethod.PATCH || method == RequestMethod.DELETE) {
                    this.connection.setRequestProperty("connection", "Keep-Alive");
                    this.connection.setRequestProperty("charset", "utf-8");
                    // Requests with a body always end here with a NullPointerException.
                    throw null;
                }
                // Reading the status sends the request and waits for the response headers.
                this.responseCode = this.connection.getResponseCode();
                // Each redirect hop overwrites config.url with the Location value and recurses, so
                // afterwards the config holds the last URL visited; a redirect without Location
                // keeps this response as the result.
                if (302 == this.responseCode || 301 == this.responseCode) {
                    String header = this.connection.getHeaderField("Location");
                    if (!TextUtils.isEmpty(header)) {
                        disconnect();
                        cfg.url = header;
                        connect();
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
