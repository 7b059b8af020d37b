/*
 * Builds the web activity with and without the "extra.url" extra and inspects the WebView found by
 * R.id.webview through Robolectric's WebView shadow. The first test also pins the id's entry name
 * and the layout id. It then checks the loaded URL and that JavaScript is enabled. The second test
 * checks that nothing was loaded.
 */
package com.transsion.ad.web.cct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.transsion.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad web page loads the given address into its WebView, found by an id joined from R$id. */
@RunWith(RobolectricTestRunner.class)
public class CCTWebviewActivityTest {

    @Test
    public void loadsTheExtraUrlWithJavaScript() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCTWebviewActivity.class)
                .putExtra("extra.url", "http://127.0.0.1/ad.html");
        CCTWebviewActivity activity = Robolectric.buildActivity(CCTWebviewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("webview", activity.getResources().getResourceEntryName(R.id.webview));
        // Compares the generated layout id with a fixed integer, so resources that regenerate with
        // a different id fail this check.
        assertEquals(2131558460, R.layout.activity_cct_webview_layout);
        assertEquals("http://127.0.0.1/ad.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void loadsNothingWithoutUrl() {
        CCTWebviewActivity activity = Robolectric.buildActivity(CCTWebviewActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        // With no URL extra, no load reached the view, and the shadow reports the last loaded URL
        // as an empty string.
        assertEquals("", shadowOf(webView).getLastLoadedUrl());
    }
}
