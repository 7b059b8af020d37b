/*
 * Wraps an HttpURLConnection and records request and response metrics into a MetricBuilder while
 * forwarding each call to the real connection. connect and recordRequestMethod set the request
 * start time once. Response calls then record the HTTP method, response code and content type.
 * Streams are returned wrapped in TrackedInputStream or TrackedOutputStream, which share this
 * object's metrics and timer. If a forwarded call throws an IOException, ParcelHelper.recordTimer
 * is run on the timer and metrics and the same exception is rethrown.
 */
package app.net.instrument;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import app.support.tasks.ParcelHelper;
import app.util3.PerfLogger;
import perf.MetricBuilder;

public final class TrackedHttpConnection {

    /**
     * Used only by getErrorStream, which logs instead of throwing when reading the response code
     * fails.
     */
    public static final PerfLogger logger = PerfLogger.getInstance();

    public final HttpURLConnection connection;
    public final MetricBuilder metrics;
    public final Timer timer;

    /**
     * -1 means not yet recorded. The first call to connect or recordRequestMethod sets it, and
     * later calls keep that value.
     */
    public long connectStartTime = -1L;
    /**
     * -1 means not yet recorded. The first call to getResponseCode or getResponseMessage sets it
     * from timer.b().
     */
    public long responseStartTime = -1L;

    public TrackedHttpConnection(HttpURLConnection connection, Timer timer, MetricBuilder metrics) {
        this.connection = connection;
        this.metrics = metrics;
        this.timer = timer;
        // The URL is recorded at construction, before any network call.
        metrics.setUrl(connection.getURL().toString());
    }

    public void connect() throws IOException {
        // This guard keeps a second connect, or an earlier recordRequestMethod, from resetting the
        // start time.
        if (connectStartTime == -1L) {
            timer.f();
            connectStartTime = timer.d();
            metrics.setRequestStartTime(connectStartTime);
        }

        try {
            connection.connect();
        } catch (IOException e) {
            ParcelHelper.recordTimer(timer, metrics, metrics);
            throw e;
        }
    }

    /**
     * Non-stream content completes the metric here, with type, length and timer.b(), then calls
     * build. Stream content is handed to TrackedInputStream instead, and build is not called in
     * this method.
     */
    public Object getContent() throws IOException {
        Timer timer = this.timer;
        recordRequestMethod();
        HttpURLConnection conn = connection;
        metrics.setResponseCode(conn.getResponseCode());
        Object content;
        try {
            content = conn.getContent();
        } catch (IOException e) {
            ParcelHelper.recordTimer(timer, metrics, metrics);
            throw e;
        }
        if (content instanceof InputStream) {
            metrics.setResponseContentType(conn.getContentType());
            return new TrackedInputStream((InputStream) content, metrics, timer);
        }
        metrics.setResponseContentType(conn.getContentType());
        // HttpURLConnection reports -1 when the length is unknown, and -1 is then stored.
        metrics.setResponseContentLength((long) conn.getContentLength());
        metrics.setTimeToResponseCompleted(timer.b());
        metrics.build();
        return content;
    }

    /**
     * Same flow as getContent(), but passes the accepted class list to the connection.
     */
    public Object getContent(Class[] classes) throws IOException {
        Timer timer = this.timer;
        recordRequestMethod();
        HttpURLConnection conn = connection;
        metrics.setResponseCode(conn.getResponseCode());
        Object content;
        try {
            content = conn.getContent(classes);
        } catch (IOException e) {
            ParcelHelper.recordTimer(timer, metrics, metrics);
            throw e;
        }
        if (content instanceof InputStream) {
            metrics.setResponseContentType(conn.getContentType());
            return new TrackedInputStream((InputStream) content, metrics, timer);
        }
        metrics.setResponseContentType(conn.getContentType());
        metrics.setResponseContentLength((long) conn.getContentLength());
        metrics.setTimeToResponseCompleted(timer.b());
        metrics.build();
        return content;
    }

    /**
     * Never throws. A failure reading the response code is only logged, and the wrapped
     * connection's null result is passed through unwrapped.
     */
    public InputStream getErrorStream() {
        HttpURLConnection conn = connection;
        MetricBuilder metrics = this.metrics;
        recordRequestMethod();
        try {
            metrics.setResponseCode(conn.getResponseCode());
        } catch (IOException e) {
            logger.logDebug();
        }
        InputStream error = conn.getErrorStream();
        if (error != null) {
            return new TrackedInputStream(error, metrics, timer);
        }
        return error;
    }

    /**
     * The response code and content type are recorded before the body is opened. For error
     * statuses the standard connection throws here, and that exception goes through recordTimer
     * and is rethrown.
     */
    public InputStream getInputStream() throws IOException {
        Timer timer = this.timer;
        recordRequestMethod();
        HttpURLConnection conn = connection;
        metrics.setResponseCode(conn.getResponseCode());
        metrics.setResponseContentType(conn.getContentType());
        try {
            InputStream stream = conn.getInputStream();
            if (stream != null) {
                return new TrackedInputStream(stream, metrics, timer);
            }
            return stream;
        } catch (IOException e) {
            ParcelHelper.recordTimer(timer, metrics, metrics);
            throw e;
        }
    }

    /**
     * Does not call recordRequestMethod, so writing a body alone leaves the method and start time
     * unrecorded until a response call.
     */
    public OutputStream getOutputStream() throws IOException {
        Timer timer = this.timer;
        MetricBuilder metrics = this.metrics;
        try {
            OutputStream stream = connection.getOutputStream();
            if (stream != null) {
                return new TrackedOutputStream(stream, metrics, timer);
            }
            return stream;
        } catch (IOException e) {
            ParcelHelper.recordTimer(timer, metrics, metrics);
            throw e;
        }
    }

    public int getResponseCode() throws IOException {
        recordRequestMethod();
        // This records the start of the response only once, even if getResponseMessage already
        // ran.
        if (responseStartTime == -1L) {
            Timer t = timer;
            responseStartTime = t.b();
            metrics.timeToResponseInitiated.setMicros(responseStartTime);
        }
        Timer t = timer;
        MetricBuilder m = metrics;
        try {
            int code = connection.getResponseCode();
            metrics.setResponseCode(code);
            return code;
        } catch (IOException e) {
            ParcelHelper.recordTimer(t, m, m);
            throw e;
        }
    }

    public String getResponseMessage() throws IOException {
        HttpURLConnection conn = connection;
        recordRequestMethod();
        if (responseStartTime == -1L) {
            Timer t = timer;
            responseStartTime = t.b();
            metrics.timeToResponseInitiated.setMicros(responseStartTime);
        }
        Timer t = timer;
        MetricBuilder m = metrics;
        try {
            String message = conn.getResponseMessage();
            // The code is read after the message; both come from the same connection response.
            metrics.setResponseCode(conn.getResponseCode());
            return message;
        } catch (IOException e) {
            ParcelHelper.recordTimer(t, m, m);
            throw e;
        }
    }

    /**
     * Equality and hash are forwarded to the wrapped connection.
     */
    @Override
    public boolean equals(Object o) {
        return connection.equals(o);
    }

    @Override
    public int hashCode() {
        return connection.hashCode();
    }

    public void recordRequestMethod() {
        if (connectStartTime == -1L) {
            Timer timer = this.timer;
            timer.f();
            connectStartTime = timer.d();
            metrics.setRequestStartTime(connectStartTime);
        }
        HttpURLConnection conn = connection;
        // Picks the method name to record. For example, a null method with doOutput true is
        // recorded as "POST", and with doOutput false as "GET".
        String method = conn.getRequestMethod();
        if (method != null) {
            metrics.setHttpMethod(method);
        } else if (conn.getDoOutput()) {
            metrics.setHttpMethod("POST");
        } else {
            metrics.setHttpMethod("GET");
        }
    }

    public String toString() {
        return connection.toString();
    }
}
