package com.transsion.fm.ugc.publish.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.transsion.fm.ugc.publish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding a sound to an album (page opened with the album's id and cover): submitting the empty form
 * flags the missing audio and the blank title, not the cover (the album's is used), and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcCreateVoiceFragmentTest {

    @Test
    public void emptySubmitFlagsAudioAndTitleOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UgcCreateVoiceActivity.class)
                .putExtra("albumId", "al-7")
                .putExtra("coverUrl", "http://127.0.0.1:9/covers/al-7.jpg");
        UgcCreateVoiceActivity activity = Robolectric.buildActivity(UgcCreateVoiceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UgcCreateVoiceFragment form = (UgcCreateVoiceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("al-7", form.getAlbumId());
        assertEquals("http://127.0.0.1:9/covers/al-7.jpg", form.getCoverModel());

        // The form's submit button.
        new UgcVoiceClickAction(form, 2).invoke();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(form.getSoundError().getValue());
        assertTrue(form.isCategoryValid().getValue());
        assertFalse(form.getCoverError().getValue());
        assertNull(form.getChildFragmentManager().findFragmentByTag(UgcCreateVoiceFragment.class.getName()));
    }
}
