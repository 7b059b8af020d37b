package com.transsion.fm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldalia.xradio.ScreenText;
import com.google.android.material.tabs.TabLayout;
import com.transsion.base.common.data.bean.AppTab;
import com.transsion.base.deps.web.WebPageFragment;
import com.transsion.fm.home.fragment.HomeFragment;
import com.transsion.fm.home.operate.OperateTabFragment;
import com.transsion.fm.me.MeFragment;

import com.daldalia.xradio.SharedWorkManager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media4.MmkvProvider;

/**
 * The main screen's bottom bar is built from the cached tab config (the selected H5 tab shows its page), and on a
 * fresh start (nothing cached) from the server's bottom tab list (the content server's stand-in: the home tab, then two
 * operate tabs).
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Before
    public void setUp() throws Exception {
        SharedWorkManager.fresh(); // the FM main screen's idle pass queues its set-up job
    }

    @Test
    public void cachedTabsFillTheBottomBar() {
        MmkvProvider.getMmkv().putString("key_app_tab_v2", "{\"version\":\"7\",\"bottomTabs\":["
                + "{\"name\":\"Events\",\"btTabCode\":\"EVENTS\",\"btTabType\":\"H5Tab\",\"url\":\"https://h5-static.example/events.html\"},"
                + "{\"name\":\"Quiz\",\"btTabCode\":\"QUIZ\",\"btTabType\":\"H5Tab\",\"url\":\"https://h5-static.example/quiz.html\"}]}");

        MainFragment fragment = openMainScreen();
        // The cached config is the screen's first tab config (the server's answer, which may already have come,
        // goes to cachedAppTab and replaces the bar after it).
        AppTab cached = fragment.getViewModel().getTabLiveData().getValue();
        assertEquals(2, cached.getBottomTabs().size());
        assertEquals("Events", cached.getBottomTabs().get(0).getName());
        assertEquals("Quiz", cached.getBottomTabs().get(1).getName());

        Fragment shown = fragment.getChildFragmentManager().findFragmentByTag("EVENTS");
        assertTrue(shown instanceof WebPageFragment);
        assertEquals("https://h5-static.example/events.html",
                shadowOf(((WebPageFragment) shown).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void meTabShowsTheMePage() {
        MmkvProvider.getMmkv().putString("key_app_tab_v2", "{\"version\":\"7\",\"bottomTabs\":["
                + "{\"name\":\"Me\",\"btTabCode\":\"ME\",\"btTabType\":\"MeTab\"}]}");

        // The me tab's page comes from the me module's route service (found through ServiceLocator).
        MainFragment fragment = openMainScreen();
        Fragment shown = fragment.getChildFragmentManager().findFragmentByTag("ME");
        assertTrue(String.valueOf(shown), shown instanceof MeFragment);
        assertTrue(shown.isResumed());
    }

    /** The main screen as the app starts it, with its first tab config shown. */
    private static MainFragment openMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @Test
    public void freshStartShowsTheServersTabs() throws InterruptedException {
        MmkvProvider.getMmkv().removeValueForKey("key_app_tab_v2");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        String screen = ScreenText.waitFor(fragment.requireView(), "Home", "Discover", "Radio", "Popular shows");

        TabLayout bar = fragment.getBinding().bottomTab;
        assertEquals(screen, 3, bar.getTabCount());
        assertEquals("Home", ((TextView) bar.getTabAt(0).getCustomView().findViewById(R.id.main_bottom_tab_name)).getText().toString());
        assertEquals("Discover", ((TextView) bar.getTabAt(1).getCustomView().findViewById(R.id.main_bottom_tab_name)).getText().toString());
        assertEquals("Radio", ((TextView) bar.getTabAt(2).getCustomView().findViewById(R.id.main_bottom_tab_name)).getText().toString());
        // The selected (first) tab is the home tab; its first top tab opens the operate tab the server names (its
        // layout comes by tab id), drawn above ("Popular shows").
        Fragment shown = fragment.getChildFragmentManager().findFragmentByTag("HOME");
        assertTrue(String.valueOf(shown), shown instanceof HomeFragment);
        Fragment page = shown.getChildFragmentManager().getFragments().get(0);
        assertTrue(String.valueOf(page), page instanceof OperateTabFragment);
        assertEquals(1, ((OperateTabFragment) page).getTabId());
        // The home tab's own top tabs are named above its pages; tapping "Radio" shows operate tab 2's page.
        HomeFragment home = (HomeFragment) shown;
        // (the strip comes first in the home's view, so its titles lead the home's text)
        String top = ScreenText.of(home.requireView());
        assertTrue(top, top.startsWith("\n  Discover\n  Radio\n"));
        ((View) ((CommonNavigator) home.getViewBinding().indicator.getNavigator()).getPagerTitleView(1)).performClick();
        String radio = ScreenText.waitFor(home.requireView(), "Radios near you");
        assertTrue(radio, radio.contains("Radios near you"));
        assertEquals(1, home.getViewBinding().viewPager.getCurrentItem());
    }

    @Test
    public void aTapOnTheRadioTabShowsItsPage() throws InterruptedException {
        MmkvProvider.getMmkv().removeValueForKey("key_app_tab_v2");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        String screen = ScreenText.waitFor(fragment.requireView(), "Home", "Discover", "Radio", "Popular shows");
        TabLayout bar = fragment.getBinding().bottomTab;
        assertEquals(screen, 3, bar.getTabCount());

        // The user taps the bottom bar's third tab (the server's "Radio", code OnlineRadio).
        bar.getTabAt(2).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, bar.getSelectedTabPosition());
        Fragment radio = fragment.getChildFragmentManager().findFragmentByTag("OnlineRadio");
        assertTrue(String.valueOf(radio), radio instanceof OperateTabFragment);
        assertTrue(radio.isAdded());
        assertFalse(radio.isHidden());
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag("HOME").isHidden());
    }
}
