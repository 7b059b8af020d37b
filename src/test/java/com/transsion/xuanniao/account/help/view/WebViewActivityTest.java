/*
 * Starts the web page screen directly with a title resource id and a URL. It checks the action bar
 * title, the last URL the WebView's shadow recorded, and that JavaScript is switched off.
 */
package com.transsion.xuanniao.account.help.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app page, as openUrl falls back to it, shows its title and loads the page with scripts off. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageUnderItsTitle() {
        String url = "https://account.idservice.example/legal/privacy-policy?lang=en";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", R.string.xn_privacy_policy).putExtra("url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.xn_privacy_policy), activity.getActionBar().getTitle().toString());
        // Robolectric's WebView shadow records loadUrl calls without fetching anything, so only
        // the requested URL is compared.
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.webView.getSettings().getJavaScriptEnabled());
    }
}
