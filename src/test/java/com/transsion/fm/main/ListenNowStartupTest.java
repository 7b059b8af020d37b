package com.transsion.fm.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.daldalia.xradio.AlbumPlayback;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.SharedWorkManager;
import com.transsion.base.ServiceLocator;
import com.transsion.base.deps.config.RemoteConfigFetcher;
import com.transsion.fm.home.listennow.ListenNowDialogFragment;
import com.transsion.fm.home.listennow.ListenNowPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.HomeTabNavigator;
import app.media4.MmkvProvider;
import configstore.ConfigPreferences;

/**
 * "Listen now" on the home tab: asked as the start's dialog queue asks it, the home tab requests the popup's items
 * (the content server's stand-in: popup-operating) and the sheet shows the first one's title.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenNowStartupTest {

    @Test
    public void listenNowSheetShowsThePopupsFirstItem() throws Exception {
        SharedWorkManager.fresh(); // the FM main screen's idle pass queues its set-up job
        // The sheet plays its first item (the player's media service bound as on a device).
        AlbumPlayback.bind(RuntimeEnvironment.getApplication());
        // An earlier start: the home tab in the cached bar, the remote config fetched.
        MmkvProvider.getMmkv().putString("key_app_tab_v2", "{\"version\":\"7\",\"bottomTabs\":["
                + "{\"name\":\"Home\",\"btTabCode\":\"HOME\",\"btTabType\":\"HomeTab\"}]}");
        for (String key : new String[]{"dialog_last_digest", "dialog_show_count", "popup_operating_version", "popup_operating_cache"}) {
            ListenNowPrefs.getMmkv().removeValueForKey(key);
        }
        RemoteConfigFetcher.INSTANCE.fetchSimbaConfigs(true);
        for (int i = 0; i < 200 && ConfigPreferences.getInstance().getString("sa_listennow_config") == null; i++) {
            Thread.sleep(50);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)
                .getChildFragmentManager().findFragmentByTag("HOME");
        // The start's dialog queue asks the home tab through the navigator (ListenNowDialogTask). Here its first idle
        // pass runs after create, before the home tab is up (a device runs create to resume in one message), and the
        // stand-in's bar then replaces the cached one (no home tab there), so the test asks as that task does.
        assertTrue(ServiceLocator.get(HomeTabNavigator.class).hasListenNowContent(home));
        ListenNowDialogFragment sheet = null;
        for (int i = 0; i < 200 && sheet == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sheet = (ListenNowDialogFragment) home.getChildFragmentManager().findFragmentByTag("ListenNowDialogFragment");
        }
        assertTrue("no listen-now sheet on the home tab", sheet != null);
        String screen = ScreenText.waitFor(sheet.requireDialog().getWindow().getDecorView(), "Monday headlines");
        assertTrue(screen, screen.contains("Monday headlines"));
    }

    @After
    public void clearPlayer() {
        AlbumPlayback.clear();
    }
}
