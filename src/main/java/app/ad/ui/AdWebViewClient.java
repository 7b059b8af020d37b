/*
 * Ties a WebView showing an ad to load reporting: when a page finishes or a load error arrives, it
 * first runs the inherited handling and then reports the event for the ad given at construction,
 * with a different code for each outcome.
 */
package app.ad.ui;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.cloud.hisavana.sdk.common.athena.AthenaReporter;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

public final class AdWebViewClient extends SafeWebViewClient {

    public final AdsDTO ad;

    public AdWebViewClient(AdsDTO ad) {
        this.ad = ad;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Reported only after the superclass has handled the event, so the inherited behaviour
        // runs even if reporting throws.
        AthenaReporter.trackWebLoad(this.ad, 5);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        AthenaReporter.trackWebLoad(this.ad, 4);
    }
}
