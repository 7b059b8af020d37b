/*
 * Checks that the web page activity passes its "url" extra to the fragment it hosts under
 * R.id.web_page_fragment. The fragment's WebView must load exactly that address.
 */
package com.transsion.base.deps.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.transsion.base.deps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app web page opens the address its caller puts in the "url" extra (as the GDPR dialog's links do). */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Test
    public void loadsTheUrlExtra() {
        String url = "https://h5-static.example/spa/html/fmPrivacy/fm-terms-of-use.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class).putExtra("url", url);
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        // Idling the main looper runs work posted during setup, which may include the load. That
        // way the WebView shadow is read only after that work has run.
        shadowOf(Looper.getMainLooper()).idle();

        WebPageFragment fragment =
                (WebPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.web_page_fragment);
        assertEquals(url, shadowOf(fragment.getWebView()).getLastLoadedUrl());
    }
}
