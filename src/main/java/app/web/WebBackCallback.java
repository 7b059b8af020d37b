/*
 * Handles back presses for a web fragment and is enabled from construction. It steps back in web
 * history when possible and otherwise finishes the host activity.
 */
package app.web;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.transsion.lib_web.BaseLibWebFragment;

public final class WebBackCallback extends OnBackPressedCallback {

    public final BridgeWebView webView;

    public final BaseLibWebFragment fragment;

    public WebBackCallback(BridgeWebView bridgeWebView, BaseLibWebFragment fragment) {
        super(true);
        this.webView = bridgeWebView;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        WebView view = this.webView;
        // A null webView counts as having no history, so back finishes the activity.
        if (view != null && view.canGoBack()) {
            this.fragment.getWebView().goBack();
        } else {
            this.fragment.requireActivity().finish();
        }
    }
}
