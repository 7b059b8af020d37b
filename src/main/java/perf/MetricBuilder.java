package perf;

import android.util.Log;

import java.util.Locale;

/**
 * Collects the details of one network request (url, method, start, response code, type, length
 * and time to completion) for the performance monitor. build() finishes the record once and
 * writes it to the debug log; later calls are ignored.
 */
public final class MetricBuilder {
    private static final String TAG = "FirebasePerformance";

    private String url;
    private String httpMethod;
    private long requestStartTimeMicros = -1L;
    private int responseCode = -1;
    private String responseContentType;
    private long responseContentLength = -1L;
    private long timeToResponseCompletedMicros = -1L;
    private boolean built;

    public MetricBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public MetricBuilder setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public MetricBuilder setRequestStartTime(long micros) {
        this.requestStartTimeMicros = micros;
        return this;
    }

    public MetricBuilder setResponseCode(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public MetricBuilder setResponseContentType(String contentType) {
        this.responseContentType = contentType;
        return this;
    }

    public MetricBuilder setResponseContentLength(long length) {
        this.responseContentLength = length;
        return this;
    }

    public MetricBuilder setTimeToResponseCompleted(long micros) {
        this.timeToResponseCompletedMicros = micros;
        return this;
    }

    public void build() {
        if (built) {
            return;
        }
        built = true;
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, String.format(Locale.ENGLISH, "%s %s: %d %s, %d bytes, started %d us, took %d us",
                    httpMethod, url, responseCode, responseContentType, responseContentLength,
                    requestStartTimeMicros, timeToResponseCompletedMicros));
        }
    }
}
