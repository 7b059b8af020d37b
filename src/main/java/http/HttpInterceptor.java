/*
 * Runs as one shared OkHttp interceptor: each call copies the request, fills in HeaderCache's
 * headers as read at that moment, then proceeds with the copy.
 */
package http;

import java.io.IOException;
import java.util.Map;

import app.headers.HeaderCache;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the app's cached common headers to every request that does not set them itself. */
public final class HttpInterceptor implements Interceptor {
    public static final HttpInterceptor INSTANCE = new HttpInterceptor();

    private HttpInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : HeaderCache.INSTANCE.getHeaders().entrySet()) {
            // Checked against the original request, so a value the caller set wins; header() on
            // the builder would replace it rather than add a second one.
            if (request.header(header.getKey()) == null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
