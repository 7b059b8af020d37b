/*
 * Shows a page in an in-app WebView. The URL comes from the launching Intent's "extra.url" string
 * extra. Before the page loads, the WebView gets a plain WebViewClient and has JavaScript turned
 * on. Each step is skipped if the view or its settings are missing.
 */
package com.transsion.ad.web.cct;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.transsion.ad.R;

public final class CCTWebviewActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        String stringExtra;
        super.onCreate(bundle);
        // Must run before findViewById, or the lookup finds no view and every later step is
        // skipped.
        setContentView(R.layout.activity_cct_webview_layout);
        Intent intent = this.getIntent();
        if (intent != null) {
            stringExtra = intent.getStringExtra("extra.url");
        } else {
            stringExtra = null;
        }
        WebView webView = (WebView)this.findViewById(R.id.webview);
        if(webView != null) {
            // With a WebViewClient set, links open inside this WebView instead of being handed to
            // another app.
            webView.setWebViewClient(new WebViewClient());
        }
        WebSettings settings = null;
        if(webView != null) {
            settings = webView.getSettings();
        }
        if(settings != null) {
            settings.setJavaScriptEnabled(true);
        }
        if(webView != null) {
            // A missing Intent or extra becomes an empty string, so null is never passed to
            // loadUrl.
            webView.loadUrl(stringExtra == null ?"" : stringExtra);
        }
    }
}
