/*
 * Declares one HTTP exchange over OkHttp and Okio types: request headers and body sink, flushing
 * and finishing, response headers and body source, cancellation and the connection used.
 */
package net.eltaria;

import okhttp3.internal.connection.RealConnection;
import okhttp3.Request;
import okhttp3.Response;

import okio.Sink;
import okio.Source;

public interface HttpCall {
    void writeRequestHeaders(Request request);

    Sink createRequestBody(Request request, long contentLength);

    void flushRequest();

    void finishRequest();

    Response.Builder readResponseHeaders(boolean expectContinue);

    long reportedContentLength(Response response);

    Source openResponseBody(Response response);

    void cancel();

    RealConnection getConnection();
}
