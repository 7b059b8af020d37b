/*
 * Callback told which WebView has finished loading its page.
 */
package app.webview;

import android.webkit.WebView;

/**
 * 回调 webview 加载完成事件
 */
public interface WebPageFinishedListener {

    void onPageFinished(WebView webView);
}
