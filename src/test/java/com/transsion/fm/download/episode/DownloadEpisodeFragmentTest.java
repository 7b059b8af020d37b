/*
 * Drives the episode fragment's edit mode inside a bare AppCompatActivity under Robolectric, with
 * the album id passed as the host intent's extra. The click listener built with index 0 switches
 * the page into edit mode, and the title bar's back view switches it out. The title text and the
 * bottom bar's visibility are read from the fragment's binding after each switch.
 */
package com.transsion.fm.download.episode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.transsion.fm.download.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The episode list's edit mode (its title bar edit action): "edit download" title, the bottom delete
 * bar with delete disabled; the title bar's close button goes back to the series title.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEpisodeFragmentTest {

    @Test
    public void editModeShowsTheDeleteBarAndCloseLeavesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class).putExtra("key_album_id", "a-61");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class, intent);
        // The theme is set on the activity before setup() runs onCreate, because AppCompatActivity
        // needs an AppCompat theme, and the NoActionBar variant keeps a default action bar out of
        // the window.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        DownloadEpisodeFragment page = new DownloadEpisodeFragment();
        // commitNow attaches the fragment synchronously, so its binding exists once the looper
        // below is drained.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The listener is called with a null view, so the test relies on index 0 alone to put the
        // page into edit mode.
        new DownloadEpisodeClickListener(page, 0).onClick(null);
        assertEquals(host.getString(R.string.download_edit_download),
                page.getBinding().titleLayout.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, page.getBinding().bottomLinear.getVisibility());
        // Nothing is selected right after entering edit mode, so the delete button starts
        // disabled.
        assertFalse(page.getBinding().editConfirm.isEnabled());

        page.getBinding().titleLayout.getBackView().performClick();
        assertEquals(View.GONE, page.getBinding().bottomLinear.getVisibility());
        assertEquals(host.getString(R.string.download_series_title),
                page.getBinding().titleLayout.getTitleView().getText().toString());
    }
}
