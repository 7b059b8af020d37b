package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView (the JsBridge library is not served): a plain WebView that
 * keeps the page's pending response callbacks by their callback id.
 */
public class BridgeWebView extends WebView {
    private final Map<String, Object> callbacks = new LinkedHashMap<>();

    public BridgeWebView(Context context) {
        super(context);
    }

    /** The response callbacks still waiting for the page's answer, by callback id. */
    public Map<String, Object> getCallbacks() {
        return callbacks;
    }
}
