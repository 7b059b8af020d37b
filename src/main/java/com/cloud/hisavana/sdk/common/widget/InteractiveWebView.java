package com.cloud.hisavana.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.ad.ui.WebViewCallback;

/** The web view of an interactive ad; its load results are reported to webViewCallback when one is set. */
public class InteractiveWebView extends WebView {
    public WebViewCallback webViewCallback;

    public InteractiveWebView(Context context) {
        super(context);
    }

    public InteractiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
