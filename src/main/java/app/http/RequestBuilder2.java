/*
 * Mutable holder of request settings, read field by field by the RequestConfig constructor;
 * headers is passed on as the same map object.
 */
package app.http;

import android.content.Context;

import com.transsion.http.request.RequestMethod;

import java.util.LinkedHashMap;

import javax.net.ssl.SSLSocketFactory;

public final class RequestBuilder2 {
    public int connectTimeout;
    public Context context;
    public HttpsHostnameVerifier hostnameVerifier;
    public RequestMethod method;
    public int readTimeout;
    public boolean retryOnFailure;
    public SSLSocketFactory sslSocketFactory;
    public String url;
    public boolean useCache;
    public LinkedHashMap headers;
}
