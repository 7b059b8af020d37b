/*
 * Opens an ad's landing URL in a WebView inside a page whose layout is built in code: a title, a
 * horizontal progress bar, and the WebView filling the rest. Each opening gets a WebPageBean with
 * a random id, the URL, and the target URL, which falls back to the URL. A main-frame load error
 * marks the page failed, so the base class's leave report sends that error's type and code instead
 * of "leave". Back walks the WebView's history before leaving, and destroy tears the WebView down
 * before the base class ends the report.
 */
package com.cloud.hisavana.sdk.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.common.bean.WebPageBean;

import java.util.UUID;

/**
 * The in-app landing page of an ad: a title, a progress bar and a WebView that loads the URL of
 * the extra "url" (an empty URL closes the page). Its load is reported through the base class.
 */
public class OnlineLandingActivity extends BaseLandingActivity {

    /** The page to load. */
    public static final String EXTRA_URL = "url";
    /** The ad's own landing URL before its click macros were filled in; the URL when absent. */
    public static final String EXTRA_TARGET_URL = "target_url";

    /**
     * Stays null when the page closes for lack of a URL, so onBackPressed and onDestroy check it
     * first.
     */
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        // This return comes before webPageBean is set, so the base class's reportFinish at destroy
        // finds no bean and sends nothing.
        if (TextUtils.isEmpty(url)) {
            AdLogger.getInstance().d("OnlineLandingActivity", "no url, close");
            finish();
            return;
        }
        String targetUrl = intent.getStringExtra(EXTRA_TARGET_URL);
        // A fresh random id keeps each opening's report apart, even when the same URL is opened
        // twice.
        webPageBean = new WebPageBean(UUID.randomUUID().toString(), url,
                TextUtils.isEmpty(targetUrl) ? url : targetUrl, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // 12 dp in pixels; at density 2.0 this is 24 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setSingleLine(true);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        // A height of 0 with weight 1 gives the WebView all the height left under the title and
        // the progress bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        titleView = title;
        progressView = progress;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeDispatcher(this, 0));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only the page itself failing counts; a failed image or script does not.
                if (request.isForMainFrame() && webPageBean != null) {
                    // Makes reportFinish send this error type and code rather than "leave".
                    isFailed = true;
                    webPageBean.setErrorType("error");
                    webPageBean.setErrorCode(error.getErrorCode());
                }
            }
        });
        webPageBean.setLoadStartTime(System.currentTimeMillis());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Only once the history is back at its first page does back leave the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs after this teardown and ends the report with type 1, unless it has
        // already ended.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
