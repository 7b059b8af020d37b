package com.transsion.fm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.transsion.base.deps.web.WebPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media4.MmkvProvider;

/** The main screen's bottom bar is built from the cached tab config, and the selected H5 tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void cachedTabsFillTheBottomBar() {
        MmkvProvider.getMmkv().putString("key_app_tab_v2", "{\"version\":\"7\",\"bottomTabs\":["
                + "{\"name\":\"Events\",\"btTabCode\":\"EVENTS\",\"btTabType\":\"H5Tab\",\"url\":\"https://h5-static.example/events.html\"},"
                + "{\"name\":\"Quiz\",\"btTabCode\":\"QUIZ\",\"btTabType\":\"H5Tab\",\"url\":\"https://h5-static.example/quiz.html\"}]}");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        TabLayout bar = fragment.getBinding().bottomTab;
        assertEquals(2, bar.getTabCount());
        assertEquals("Events", ((TextView) bar.getTabAt(0).getCustomView().findViewById(R.id.main_bottom_tab_name)).getText().toString());
        assertEquals("Quiz", ((TextView) bar.getTabAt(1).getCustomView().findViewById(R.id.main_bottom_tab_name)).getText().toString());

        Fragment shown = fragment.getChildFragmentManager().findFragmentByTag("EVENTS");
        assertTrue(shown instanceof WebPageFragment);
        assertEquals("https://h5-static.example/events.html",
                shadowOf(((WebPageFragment) shown).getWebView()).getLastLoadedUrl());
    }
}
