/*
 * Hosts a WebPageFragment in a bare FragmentActivity with the argument bundle a home tab would
 * pass. It then checks that the WebView loaded the "url" argument. It also checks that the header
 * background's height equals the home_operate_tab_height dimension.
 */
package com.transsion.base.deps.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.transsion.base.deps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** As a home H5 tab (TabPagerAdapter), the web fragment loads the tab's page under a tab-height header. */
@RunWith(RobolectricTestRunner.class)
public class WebPageFragmentTest {

    @Test
    public void h5TabLoadsItsPageUnderTheHeader() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("url", "https://h5-static.example/spa/html/events.html");
        args.putString("tab_code", "EVENTS");
        args.putBoolean("need_header", true);
        args.putBoolean("tool_status_bar_hidden", true);
        args.putBoolean("tool_bar_hidden", true);
        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view and WebView exist when the
        // call returns. The tag matches the "tab_code" argument.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "EVENTS").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://h5-static.example/spa/html/events.html",
                shadowOf(fragment.getWebView()).getLastLoadedUrl());
        // getDimension returns pixels as a float, which is cast to int to compare with the integer
        // layout height. Any fraction is dropped by truncation, not rounding.
        assertEquals((int) host.getResources().getDimension(R.dimen.home_operate_tab_height),
                fragment.getWebBinding().headerBackground.getLayoutParams().height);
    }
}
