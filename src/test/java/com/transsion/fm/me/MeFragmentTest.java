package com.transsion.fm.me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The "me" bottom tab, as the signed-out user sees it: the downloads, favourites, history, settings and
 * feedback rows, and no "my podcasts" row (that one is for signed-in users).
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void signedOutUserSeesTheMenuRowsWithoutMyPodcasts() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment(), "me").commitNow();

        String settings = host.getString(R.string.me_menu_settings);
        String text = ScreenText.waitFor(host.getWindow().getDecorView(), 100, settings);
        assertTrue(text, text.contains(host.getString(com.transsion.baseui.resource.R.string.common_downloads)));
        assertTrue(text, text.contains(host.getString(com.transsion.baseui.resource.R.string.common_favorites)));
        assertTrue(text, text.contains(host.getString(com.transsion.baseui.resource.R.string.common_history)));
        assertTrue(text, text.contains(settings));
        assertTrue(text, text.contains(host.getString(R.string.me_menu_feedback)));
        assertFalse(text, text.contains(host.getString(R.string.me_menu_my_podcasts)));
    }
}
