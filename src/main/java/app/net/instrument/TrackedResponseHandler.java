/*
 * Apache HttpClient response handler that completes and builds a request metric, then passes the
 * response on to the wrapped handler.
 */
package app.net.instrument;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import perf.MetricBuilder;

public final class TrackedResponseHandler implements ResponseHandler {
    public final ResponseHandler delegate;
    public final MetricBuilder metrics;
    public final Timer timer;

    public TrackedResponseHandler(ResponseHandler responseHandler, Timer timer, MetricBuilder metricBuilder) {
        this.delegate = responseHandler;
        this.timer = timer;
        this.metrics = metricBuilder;
    }

    @Override
    public Object handleResponse(HttpResponse httpResponse) throws IOException {
        // The metric is finished and built before the delegate runs, so the delegate's own
        // processing time is not counted.
        metrics.setTimeToResponseCompleted(timer.b());
        metrics.setResponseCode(httpResponse.getStatusLine().getStatusCode());
        // Length and type are set only when the helpers return non-null, so absent headers leave
        // those fields untouched.
        Long length = ResponseHeaderUtils.getContentLength(httpResponse);
        if (length != null)
            metrics.setResponseContentLength(length);
        String type = ResponseHeaderUtils.getContentType(httpResponse);
        if (type != null)
            metrics.setResponseContentType(type);
        metrics.build();
        return delegate.handleResponse(httpResponse);
    }
}
