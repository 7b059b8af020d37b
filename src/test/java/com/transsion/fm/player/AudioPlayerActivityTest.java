package com.transsion.fm.player;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daldalia.xradio.AlbumPlayback;
import com.daldalia.xradio.ScreenText;
import com.transsion.base.deps.player.GlobalTimer;
import com.transsion.base.deps.player.TimerData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The audio player opened with a subject (the player service's "subjectJson" argument) shows that sound.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    /** The sleep timer runs on its own clock; what a test started stops with it. */
    @After
    public void tearDown() {
        for (TimerData timer : GlobalTimer.INSTANCE.getTimers().values()) {
            timer.job.cancel(null);
        }
        GlobalTimer.INSTANCE.getTimers().clear();
        AlbumPlayback.clear();
    }

    @Test
    public void showsTheSubjectItWasOpenedWith() throws Exception {
        String subject = "{\"subjectId\":\"s-202\",\"subjectType\":1,\"title\":\"Evening Tales: Lanterns\","
                + "\"belongToAlbum\":{\"albumId\":\"a-9\"}}";
        AudioPlayerActivity activity = open(subject, "s-202");

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Evening Tales: Lanterns");
        assertTrue(text, text.contains("Evening Tales: Lanterns"));
    }

    private static AudioPlayerActivity open(String subjectJson, String subjectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class)
                .putExtra("subjectJson", subjectJson)
                .putExtra("subjectId", subjectId)
                .putExtra("from", "album_detail");
        return Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();
    }
}
