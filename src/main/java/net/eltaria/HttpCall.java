package net.eltaria;

import okhttp3.internal.connection.j;
import okhttp3.o0;
import okhttp3.t0_2;
import okhttp3.u0_2;

import okio.Sink;
import okio.Source;

/**
 * Methods are listed in the request-then-response order of a single exchange.
 */
public interface HttpCall {
    void writeRequestHeaders(o0 request);

    Sink createRequestBody(o0 request, long contentLength);

    void flushRequest();

    void finishRequest();

    t0_2 readResponseHeaders(boolean expectContinue);

    long reportedContentLength(u0_2 response);

    Source openResponseBody(u0_2 response);

    void cancel();

    j getConnection();
}
