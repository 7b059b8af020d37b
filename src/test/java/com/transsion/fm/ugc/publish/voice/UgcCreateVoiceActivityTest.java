package com.transsion.fm.ugc.publish.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.transsion.fm.ugc.publish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice upload page opened without an album (the profile's "upload" button): it hosts the upload
 * form, titled "upload a single sound".
 */
@RunWith(RobolectricTestRunner.class)
public class UgcCreateVoiceActivityTest {

    @Test
    public void withoutAnAlbumItIsTheSingleSoundUpload() {
        UgcCreateVoiceActivity activity = Robolectric.buildActivity(UgcCreateVoiceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(form), form instanceof UgcCreateVoiceFragment);
        assertEquals(activity.getString(R.string.ugc_title_upload_single_sound),
                ((UgcCreateVoiceFragment) form).getBinding().toolbar.getTitleView().getText().toString());
    }
}
