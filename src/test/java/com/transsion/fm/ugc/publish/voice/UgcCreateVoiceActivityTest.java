/*
 * Reaches the voice upload page through the creator page. Its upload button opens a bottom menu,
 * and that menu's single-sound entry starts an activity, which the test builds as
 * UgcCreateVoiceActivity from the intent that was started. It then checks that the container holds
 * a UgcCreateVoiceFragment whose toolbar shows the single-sound title. Last, it taps the row
 * labelled with the common category string and waits for the option picker to show two server
 * categories.
 */
package com.transsion.fm.ugc.publish.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.daldalia.xradio.AlbumPlayback;
import com.daldalia.xradio.ScreenText;
import com.transsion.fm.me.feedback.FeedbackActivityTest;
import com.transsion.fm.ugc.publish.R;
import com.transsion.fm.ugc.publish.dialog.UGCOptionPickerDialog;
import com.transsion.fm.ugc.publish.profile.UGCProfileActivity;
import com.transsion.fm.ugc.publish.profile.UGCProfileActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voice upload page opened without an album (the own creator page's "upload" button, its menu's
 * "upload a single sound"): it hosts the upload form, titled "upload a single sound", whose category
 * row picks from the categories the server offers.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcCreateVoiceActivityTest {

    @Test
    public void singleSoundUploadPicksFromTheServersCategories() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlbumPlayback.bind(app); // the router the menu's pick goes through
        UGCProfileActivity profile = Robolectric.buildActivity(UGCProfileActivity.class).setup().get();
        profile.getBinding().tvUpload.performClick();
        UGCProfileActivityTest.pickMenuEntry(profile.getSupportFragmentManager(), "UGCProfileBottomMenu",
                profile.getString(R.string.ugc_title_upload_single_sound));
        // Takes the intent the menu entry started on the application and builds the upload
        // activity from it, so the page gets the extras the menu set.
        Intent upload = shadowOf(app).getNextStartedActivity();
        UgcCreateVoiceActivity activity = Robolectric.buildActivity(UgcCreateVoiceActivity.class, upload).setup().get();
        // Idles the looper so that the form fragment is in the container before findFragmentById
        // is called.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment's string form is the failure message, so a wrong or null fragment shows in
        // the report.
        assertTrue(String.valueOf(form), form instanceof UgcCreateVoiceFragment);
        assertEquals(activity.getString(R.string.ugc_title_upload_single_sound),
                ((UgcCreateVoiceFragment) form).getBinding().toolbar.getTitleView().getText().toString());

        // The form's category row.
        FeedbackActivityTest.click(activity.getWindow().getDecorView(),
                activity.getString(com.transsion.baseui.resource.R.string.common_category));
        UGCOptionPickerDialog picker = null;
        // The picker is a child fragment of the form tagged UGCOptionPickerDialog. It is looked
        // for every 50 ms, up to 200 times, because it appears only after the click's posted work
        // runs.
        for (int i = 0; i < 200 && picker == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            picker = (UGCOptionPickerDialog) form.getChildFragmentManager().findFragmentByTag("UGCOptionPickerDialog");
        }
        assertNotNull(picker);
        // Waits until both category names appear in the picker window's text.
        String text = ScreenText.waitFor(picker.requireDialog().getWindow().getDecorView(), "News", "Stories");
        assertTrue(text, text.contains("News") && text.contains("Stories"));
    }
}
