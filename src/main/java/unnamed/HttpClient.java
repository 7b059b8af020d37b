package unnamed;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point of the app's HTTP requests: makes GET and POST requests that carry the common
 * headers and params (country, gaid ...) set on the shared instance, sends them through one
 * OkHttp client, and cancels the requests of a tag (a screen) when it goes away.
 */
public class HttpClient {

    private static volatile HttpClient instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public static <T> PostRequest<T> post(String url) {
        return getInstance().prepare(new PostRequest<T>(url));
    }

    /** A POST request whose answer type the callback given to execute decides. */
    public static PostRequest<Object> createRequest(String url) {
        return getInstance().prepare(new PostRequest<Object>(url));
    }

    public static <T> PutRequest<T> put(String url) {
        return getInstance().prepare(new PutRequest<T>(url));
    }

    public static <T> GetRequest<T> get(String url) {
        return getInstance().prepare(new GetRequest<T>(url));
    }

    private <R extends Request> R prepare(R request) {
        request.client(okHttpClient);
        if (!commonHeaders.isEmpty()) {
            request.headers(commonHeaders);
        }
        if (!commonParams.isEmpty()) {
            request.getParams().put(commonParams);
        }
        return request;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    /** Cancels every queued and running request. */
    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }

    /** Forgets a screen that goes away: its queued and running requests are cancelled. */
    public void unregister(Object tag) {
        cancelTag(tag);
    }

    /** Cancels the queued and running requests made with the given tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
