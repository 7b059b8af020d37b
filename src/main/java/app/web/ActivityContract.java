package app.web;

import android.webkit.JavascriptInterface;

import java.util.Map;

/**
 * Base of the web page's script interface, over the bridge's callback map (BridgeWebView.getCallbacks).
 * close() is called by the page when it is done; it drops the callbacks still waiting for an answer.
 */
public class ActivityContract {
    public final Map<String, Object> callbacks;

    public ActivityContract(Map<String, Object> callbacks) {
        this.callbacks = callbacks;
    }

    @JavascriptInterface
    public void close() {
        if (callbacks != null) {
            callbacks.clear();
        }
    }
}
