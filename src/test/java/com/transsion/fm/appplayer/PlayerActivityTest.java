package com.transsion.fm.appplayer;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opened from the floating player (its jump intent), the player page shows the sound it was given. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void showsTheSoundFromTheFloatingPlayer() throws Exception {
        String subject = "{\"subjectId\":\"s-101\",\"soundId\":\"s-101\",\"subjectType\":1,"
                + "\"title\":\"Morning Stories: The Old Harbour\","
                + "\"audioList\":[{\"url\":\"http://127.0.0.1:9/audio/s-101.mp3\"}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("subjectId", "s-101")
                .putExtra("subjectJson", subject)
                .putExtra("sceneParams", "{\"scene\":\"scene_system_ui\",\"verticalEnabled\":false,"
                        + "\"horizontalEnabled\":true,\"recommendEnabled\":false,\"horizontalLoop\":true,\"horizontalOverflow\":false}");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Morning Stories: The Old Harbour");
        assertTrue(text, text.contains("Morning Stories: The Old Harbour"));
    }
}
