package com.transsion.fm.player;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The audio player opened with a subject (the player service's "subjectJson" argument) shows that sound. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    @Test
    public void showsTheSubjectItWasOpenedWith() throws Exception {
        String subject = "{\"subjectId\":\"s-202\",\"subjectType\":1,\"title\":\"Evening Tales: Lanterns\","
                + "\"belongToAlbum\":{\"albumId\":\"a-9\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class)
                .putExtra("subjectJson", subject)
                .putExtra("subjectId", "s-202")
                .putExtra("from", "album_detail");
        AudioPlayerActivity activity = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Evening Tales: Lanterns");
        assertTrue(text, text.contains("Evening Tales: Lanterns"));
    }
}
