package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AudioClipActivityTest {

    @Test
    public void opensTheRecordingWithTheBackgroundMusicAndClosesOnAMissingOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File take = new File(app.getCacheDir(), "take 2.m4a");
        try (FileOutputStream out = new FileOutputStream(take)) {
            out.write(new byte[2048]);
        }
        AudioClipActivity activity = Robolectric.buildActivity(AudioClipActivity.class,
                new Intent(app, AudioClipActivity.class).putExtra("audio_path", take.getAbsolutePath())).setup().get();
        assertEquals("take 2", ((TextView) activity.findViewById(R.id.tv_audio_title)).getText().toString());
        assertFalse(activity.isFinishing());
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Calm Piano", "Sunny Guitar");
        assertTrue(text, text.contains("Calm Piano") && text.contains("Sunny Guitar")); // the server's background music

        AudioClipActivity missing = Robolectric.buildActivity(AudioClipActivity.class,
                new Intent(app, AudioClipActivity.class).putExtra("audio_path", new File(app.getCacheDir(), "gone.m4a").getAbsolutePath()))
                .setup().get();
        assertTrue(missing.isFinishing());
    }
}
