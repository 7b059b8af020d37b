/*
 * Opens the privacy policy screen and checks its title, where its WebView sits, and the address it
 * loads.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsThePolicyPage() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();

        assertEquals(activity.getString(R.string.privacy_name),
                ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        // assertSame checks identity, so the public webView field must be the very view placed as
        // the first child of privacy_wb.
        assertSame(activity.webView, ((LinearLayout) activity.findViewById(R.id.privacy_wb)).getChildAt(0));
        // getLastLoadedUrl reports the most recent address passed to loadUrl, so a later load on
        // the same view would replace it.
        assertEquals("https://cdn-policy.example/public/agrement/en/policy.html",
                shadowOf(activity.webView).getLastLoadedUrl());
    }
}
