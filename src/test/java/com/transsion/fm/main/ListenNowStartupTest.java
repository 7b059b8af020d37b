package com.transsion.fm.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.daldalia.xradio.AlbumPlayback;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.SharedWorkManager;
import com.transsion.base.deps.config.RemoteConfigFetcher;
import com.transsion.fm.home.listennow.ListenNowDialogFragment;
import com.transsion.fm.home.listennow.ListenNowPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media4.MmkvProvider;
import storage.PrefsStore;
import configstore.ConfigPreferences;

/**
 * "Listen now" from the FM main screen's start: its dialog queue (the idle pass) shows the consent first; once the user
 * agrees, the queue's listen-now task finds the home tab (the server's first bottom tab, the content server's stand-in)
 * resumed, the home tab asks the popup's items (popup-operating), and the sheet shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenNowStartupTest {

    @Test
    public void startQueueShowsTheListenNowSheetOnTheHomeTab() throws Exception {
        SharedWorkManager.fresh(); // the FM main screen's idle pass queues its set-up job
        // The sheet plays its first item (the player's media service bound as on a device).
        AlbumPlayback.bind(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"dialog_last_digest", "dialog_show_count", "popup_operating_version", "popup_operating_cache"}) {
            ListenNowPrefs.getMmkv().removeValueForKey(key);
        }
        RemoteConfigFetcher.INSTANCE.fetchSimbaConfigs(true);
        for (int i = 0; i < 200 && ConfigPreferences.getInstance().getString("sa_listennow_config") == null; i++) {
            Thread.sleep(50);
        }
        // A first start: no consent given yet, no bottom bar kept (it comes from the server).
        PrefsStore.getInstance().putBoolean("gdpr_user_agreed", false);
        MmkvProvider.getMmkv().removeValueForKey("key_app_tab_v2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start's dialog queue shows the consent first; the user agrees once the home tab is up.
        DialogFragment consent = null;
        Fragment home = null;
        for (int i = 0; i < 200 && (consent == null || home == null || !home.isResumed()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            consent = (DialogFragment) activity.getFragmentManager().findFragmentByTag("privacy_fragment_tag");
            home = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)
                    .getChildFragmentManager().findFragmentByTag("HOME");
        }
        assertTrue("no consent over a resumed home tab", consent != null && home != null && home.isResumed());
        consent.getDialog().findViewById(R.id.mbtnOk).performClick();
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
