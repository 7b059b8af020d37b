/*
 * Hosts the download manager fragment in a bare AppCompatActivity and turns edit mode on through
 * toggleEditMode, then off through the title bar's back view. After each switch, the title text,
 * the bottom bar's visibility and the delete button's state are read from the fragment's binding.
 * After leaving edit mode, the isEditing flag is also checked to be false.
 */
package com.transsion.fm.download.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.transsion.fm.download.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Edit mode of the download manager: entering it titles the page "edit download", shows the bottom bar
 * with delete disabled (nothing selected yet); the title bar's close button leaves it again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerFragmentTest {

    @Test
    public void editModeShowsTheDeleteBarAndCloseLeavesIt() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        DownloadManagerFragment page = new DownloadManagerFragment();
        // commitNow attaches the fragment synchronously, so getBinding can be used once the looper
        // is idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        page.toggleEditMode();
        assertEquals(host.getString(R.string.download_edit_download),
                page.getBinding().titleLayout.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, page.getBinding().bottomLinear.getVisibility());
        assertFalse(page.getBinding().editConfirm.isEnabled());

        page.getBinding().titleLayout.getBackView().performClick();
        // The looper is drained after the back click so that any work the click posted has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isEditing);
        assertEquals(View.GONE, page.getBinding().bottomLinear.getVisibility());
        // The title shown after leaving comes from the shared base resource module, not from the
        // download module's R that supplies the edit title.
        assertEquals(host.getString(com.transsion.baseui.resource.R.string.common_downloads),
                page.getBinding().titleLayout.getTitleView().getText().toString());
    }
}
