/*
 * Web view client for WebViewActivity that titles the action bar by the page being loaded, cancels
 * any load that hits an SSL error, and keeps link navigation inside the same view.
 */
package app.account.ui2;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.help.view.WebViewActivity;

public final class WebViewClientImpl extends WebViewClient {
    public final WebViewActivity activity;

    public WebViewClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String webUrl, Bitmap bitmap) {
        super.onPageStarted(webView, webUrl, bitmap);
        // A null or empty URL leaves the title alone. The policy check runs first, so a URL
        // containing both names gets the privacy title, and any other URL keeps the current title.
        if (!TextUtils.isEmpty(webUrl)) {
            if (webUrl.contains("policy.html")) {
                this.activity.getActionBar().setTitle(this.activity.getString(R.string.xn_privacy_policy));
            } else if (webUrl.contains("terms.html")) {
                this.activity.getActionBar().setTitle(this.activity.getString(R.string.xn_user_agreement));
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling stops the load of the page with the certificate error instead of proceeding
        // with it.
        sslErrorHandler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true after loading here keeps navigation in this WebView rather than letting
        // the system handle the link.
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
