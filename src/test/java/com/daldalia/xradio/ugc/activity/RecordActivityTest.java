/*
 * Records a take through RecordActivity with the microphone replaced by a shadow. The shadow
 * writes silent PCM sized by how long the recorder ran on the looper clock. Idling the main looper
 * for six seconds therefore yields a six-second file whose exact length can be checked after the
 * save dialog keeps it.
 */
package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordActivityTest.Microphone.class)
public class RecordActivityTest {

    @Test
    public void aTakeRecordedPastFiveSecondsIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so the record button starts recording instead of
        // asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class,
                new Intent(app, RecordActivity.class).putExtra("albumId", 9)).setup().get();

        activity.findViewById(R.id.iv_play_or_pause).performClick();
        // Advances the main looper clock, and with it SystemClock.uptimeMillis, by six seconds,
        // past the five seconds after which the save button is expected to show.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        View save = activity.findViewById(R.id.save_btn);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        // Save opens a choice dialog; its tv_save keeps the take in the FM recordings folder and
        // closes the screen.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.tv_save).performClick();

        assertTrue(activity.isFinishing());
        File take = activity.audioFile;
        assertTrue(take + " kept", take.isFile());
        assertEquals(new File(app.getExternalFilesDir("Music"), "Record/FM"), take.getParentFile());
        // 6 s × 48,000 samples × 2 bytes = 576,000 bytes, which holds only if the activity records
        // at 48 kHz.
        assertEquals(6 * 48000 * 2, take.length()); // six seconds of 48 kHz 16-bit mono
    }

    /** Stand-in for the microphone and encoder: the take is written as silent 16-bit mono PCM, as long as it ran. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Clock reading taken at start; stop() subtracts it to size the file.
         */
        private long startedAt;

        @Implementation
        @Override
        protected void start() {
            super.start();
            // uptimeMillis follows Robolectric's looper clock, so idling the looper counts as
            // recording time.
            startedAt = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // Whole seconds only, because integer division drops the rest. For example, 6,400 ms
            // gives 6 × 48,000 × 2 = 576,000 bytes, and 220 s gives 21,120,000 bytes.
            long bytes = (SystemClock.uptimeMillis() - startedAt) / 1000 * getAudioSamplingRate() * 2L;
            // Writes to the output path the activity set on the recorder, so the activity finds
            // its take where it expects it.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[(int) bytes]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
