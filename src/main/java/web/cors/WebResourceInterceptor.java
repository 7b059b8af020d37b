/*
 * Turns a web view resource request into a response and exposes the shared CorsHeaders instance as
 * an interface constant.
 */
package web.cors;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Intercepts web resource requests.
 */
public interface WebResourceInterceptor {

    CorsHeaders corsHeaders = CorsHeaders.instance;

    WebResourceResponse intercept(WebResourceRequest request);
}
