/*
 * Exposes close to page JavaScript through @JavascriptInterface. After the base close runs, it
 * finishes the fragment's activity, skipping that step when the fragment has none.
 */
package app.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.transsion.lib_web.BaseLibWebFragment;

public final class WebJsInterface extends ActivityContract {

    public final BaseLibWebFragment fragment;

    public WebJsInterface(BridgeWebView bridgeWebView, BaseLibWebFragment baseLibWebFragment) {
        super(bridgeWebView.getCallbacks());
        this.fragment = baseLibWebFragment;
    }

    @Override
    @JavascriptInterface
    public void close() {
        super.close();
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
