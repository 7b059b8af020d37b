/*
 * Watches an ad page loading in a WebView and records the outcome on the activity's WebPageBean.
 * onPageStarted stamps a load start time and, on the first start whose URL begins with the bean's
 * URL, sets the activity's pageLoaded flag and reports a web page event. The error callbacks set
 * loadFailed and store an error type and code when the failing URL begins with the bean's URL.
 * Every callback calls the superclass first and goes no further while the bean is null.
 */
package com.cloud.hisavana.sdk.common.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.ad.ui.SafeWebViewClient;

import com.cloud.hisavana.sdk.common.athena.AthenaReporter;
import com.cloud.hisavana.sdk.common.bean.WebPageBean;

public final class PersonalCloseWebViewClient extends SafeWebViewClient {

    public final PersonalCloseAdActivity activity;

    public PersonalCloseWebViewClient(PersonalCloseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        PersonalCloseAdActivity a = activity;
        WebPageBean webPageBean = a.webPageBean;
        if (webPageBean == null) {
            return;
        }
        // The start time is stamped for every page start, not only matching ones, so a later start
        // overwrites an earlier one.
        webPageBean.setLoadStartTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(url) && url.startsWith(a.webPageBean.getUrl()) && !a.pageLoaded) {
            a.pageLoaded = true;
            AthenaReporter.reportWebPageEvent(
                    a.webPageBean.getWebId(),
                    a.webPageBean.getUrl(),
                    a.webPageBean.getTargetUrl(), 0,
                    a.webPageBean.getRedirectType(),
                    a.webPageBean.getLoadTime());
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        PersonalCloseAdActivity a = activity;
        if (a.webPageBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(request.getUrl().toString())) {
            String url = a.webPageBean.getUrl();
            // Failures of URLs outside the bean's URL prefix, such as other resources the page
            // loads, leave loadFailed unchanged.
            if (request.getUrl().toString().startsWith(url)) {
                a.loadFailed = true;
                a.webPageBean.setErrorType("error");
                a.webPageBean.setErrorCode(error.getErrorCode());
            }
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        PersonalCloseAdActivity a = activity;
        if (a.webPageBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(request.getUrl().toString())) {
            String url = a.webPageBean.getUrl();
            if (request.getUrl().toString().startsWith(url)) {
                a.loadFailed = true;
                a.webPageBean.setErrorType("error");
                // The HTTP status, for example 404, is stored under the same "error" type used for
                // network errors.
                a.webPageBean.setErrorCode(errorResponse.getStatusCode());
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        PersonalCloseAdActivity a = activity;
        if (a.webPageBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(error.getUrl())) {
            String url = a.webPageBean.getUrl();
            if (error.getUrl().startsWith(url)) {
                a.loadFailed = true;
                // SSL failures get their own "ssl" type, with SslError's primary error as the
                // code.
                a.webPageBean.setErrorType("ssl");
                a.webPageBean.setErrorCode(error.getPrimaryError());
            }
        }
    }
}
