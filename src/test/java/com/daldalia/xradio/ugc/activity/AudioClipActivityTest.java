/*
 * Tests the audio clip editor on recordings written as raw 16-bit PCM and registered with
 * Robolectric's media shadows under their file paths. The first test splits a 4 s take at 1.0 s
 * and 2.5 s, deletes the middle block, and saves it locally. It then checks the saved bytes byte
 * for byte, and checks that a path with no file makes the editor finish. The second test checks
 * that the import entry in the background music row opens a picker for audio files. The nested
 * Extractor shadow, installed through @Config for every test here, gives the editor 100 ms samples
 * timed by their byte offset.
 */
package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.audio.waveformview.WaveFormView;
import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioClipActivityTest.Extractor.class)
public class AudioClipActivityTest {

    @Test
    public void theBlockBetweenTwoSplitsIsDeletedFromTheSavedTake() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The sizes multiply out as 4 s × 8000 samples/s × 2 bytes = 64000 bytes.
        byte[] pcm = new byte[4 * 8000 * 2]; // 4 s of 8 kHz 16-bit mono; each byte tells its 100 ms sample
        for (int i = 0; i < pcm.length; i++) {
            // One 100 ms sample is 1600 bytes, so bytes 0 to 1599 hold 0, bytes 1600 to 3199 hold
            // 1, and so on up to 39.
            pcm[i] = (byte) (i / 1600);
        }
        // The shadows key the track by this path, and the title the editor shows ("take 2") is
        // taken from its name.
        File take = new File(app.getCacheDir(), "take 2.m4a");
        try (FileOutputStream out = new FileOutputStream(take)) {
            out.write(pcm);
        }
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 8000, 1);
        // The duration is given in microseconds: 4,000,000 µs is 4 s.
        format.setLong(MediaFormat.KEY_DURATION, 4_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(take.getAbsolutePath()), format, pcm);
        // The decoder copies each input buffer to its output unchanged, with 1600-byte buffers
        // that match one sample.
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(1600, 1600, (in, out) -> out.put(in)));
        // The retriever reports the same length in milliseconds, 4000.
        ShadowMediaMetadataRetriever.addMetadata(take.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");

        AudioClipActivity activity = Robolectric.buildActivity(AudioClipActivity.class, // as RecordActivity.openAudioClip
                new Intent(app, AudioClipActivity.class).putExtra("audio_path", take.getAbsolutePath())).setup().get();
        View root = activity.getWindow().getDecorView();
        // The loop runs at most 200 rounds, each advancing the main looper's clock by 50 ms so the
        // delayed update gets to run.
        for (int i = 0; i < 200 && !ScreenText.of(root).contains("00:04.0"); i++) { // read off the main thread, timed 20 ms later
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(ScreenText.of(root), ScreenText.of(root).contains("take 2") && ScreenText.of(root).contains("00:04.0"));
        WaveFormView wave = activity.findViewById(R.id.waveFormView);
        // The two splits cut the take into blocks [0, 1000), [1000, 2500) and [2500, 4000) ms.
        wave.setPosition(1000L);
        activity.findViewById(R.id.ll_split).performClick();
        wave.setPosition(2500L);
        activity.findViewById(R.id.ll_split).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        wave.setPosition(1800L); // a tap on the cursor selects the block it stands in
        long now = SystemClock.uptimeMillis();
        // Down and up land 50 ms apart at the wave's horizontal middle, where the cursor is drawn.
        wave.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wave.getWidth() / 2f, 10f, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, wave.getWidth() / 2f, 10f, 0));
        // The cursor at 1800 ms lies in the middle block, so that block is selected.
        assertEquals(new kotlin.Pair<>(1000L, 2500L), wave.getSelectedAbsoluteBlock());
        activity.findViewById(R.id.ll_delete).performClick();
        // Deleting 1.5 s of the 4 s take leaves 2.5 s.
        assertEquals("00:02.5", ((TextView) activity.findViewById(R.id.totalTimeTv)).getText().toString());

        activity.findViewById(R.id.iv_save).performClick();
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The "Save to local" entry is the second child of the first child of the dialog's
        // content.
        TextView toLocal = (TextView) ((ViewGroup) options.getChildAt(0)).getChildAt(1);
        assertEquals("Save to local", toLocal.getText().toString());
        toLocal.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // Exactly one saved file is expected under the app's external Music folder, in Record/FM.
        File[] saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Record/FM").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().matches("Record_.*\\.m4a"));
        // At 16 bytes per ms, bytes 0 to 16000 are 0 to 1 s, and 24000 bytes from offset 40000 are
        // 2.5 to 4 s, for 2.5 s in all.
        ByteArrayOutputStream kept = new ByteArrayOutputStream(); // 0-1 s and 2.5-4 s of the take
        kept.write(pcm, 0, 16000);
        kept.write(pcm, 40000, 24000);
        assertArrayEquals(kept.toByteArray(), Files.readAllBytes(saved[0].toPath()));

        AudioClipActivity missing = Robolectric.buildActivity(AudioClipActivity.class,
                new Intent(app, AudioClipActivity.class).putExtra("audio_path", new File(app.getCacheDir(), "gone.m4a").getAbsolutePath()))
                .setup().get();
        // A path with no file behind it makes the editor finish during setup.
        assertTrue(missing.isFinishing());
    }

    @Test
    public void theImportEntryOpensTheAudioFilePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the audio read permission granted up front, the tap can go straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        byte[] pcm = new byte[8000 * 2]; // 1 s of 8 kHz 16-bit mono
        File take = new File(app.getCacheDir(), "take 3.m4a");
        try (FileOutputStream out = new FileOutputStream(take)) {
            out.write(pcm);
        }
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 8000, 1);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(take.getAbsolutePath()), format, pcm);
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(1600, 1600, (in, out) -> out.put(in)));
        ShadowMediaMetadataRetriever.addMetadata(take.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");

        AudioClipActivity activity = Robolectric.buildActivity(AudioClipActivity.class,
                new Intent(app, AudioClipActivity.class).putExtra("audio_path", take.getAbsolutePath())).setup().get();
        RecyclerView music = activity.findViewById(R.id.bg_music_recycler);
        View root = activity.getWindow().getDecorView();
        // The loop waits until the music list has both its text and its rows.
        for (int i = 0; i < 200 && !(ScreenText.of(root).contains("Calm Piano") && music.getChildCount() > 0); i++) { // the list comes from the content server
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(ScreenText.of(root), ScreenText.of(root).contains("Calm Piano"));
        while (shadowOf(activity).getNextStartedActivityForResult() != null) { } // only what the tap starts counts

        music.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_music).performClick(); // the import entry, first in the row
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue("no file picker opened", picker != null);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The picker must be a GET_CONTENT request for any audio type.
        assertEquals("audio/*", picker.intent.getType());
    }

    /**
     * The device's extractor for a declared 16-bit PCM track. Robolectric's hands back the track in buffer-sized
     * chunks, all at time 0; this one reads samples of 100 ms into the buffer at the offset, each timed by the bytes
     * of the samples before it.
     */
    @Implements(MediaExtractor.class)
    public static class Extractor extends ShadowMediaExtractor {
        /**
         * Counts the bytes of all samples already passed by advance(); sample times are derived
         * from it.
         */
        private long passed;
        /**
         * Holds the result of the last read, which can be negative at the end of the track.
         */
        private int size;

        /**
         * For the tests' 8000 Hz mono track, this gives 8000 × 1 × 2 = 16000 bytes per second.
         */
        private int byteRate() {
            MediaFormat format = getTrackFormat(getSampleTrackIndex());
            return format.getInteger(MediaFormat.KEY_SAMPLE_RATE) * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 2;
        }

        @Implementation
        @Override
        protected int readSampleData(ByteBuffer buffer, int offset) {
            // A tenth of the byte rate is 100 ms, which is 1600 bytes here.
            ByteBuffer sample = ByteBuffer.allocate(byteRate() / 10);
            size = super.readSampleData(sample, 0);
            // The bytes go in at offset, the limit marks their end, and the position goes back to
            // offset, so the reader sees exactly [offset, offset + size); a negative size writes
            // nothing.
            buffer.clear();
            buffer.position(offset);
            buffer.put(sample.array(), 0, Math.max(size, 0));
            buffer.limit(buffer.position());
            buffer.position(offset);
            return size;
        }

        @Implementation
        @Override
        protected boolean advance() {
            // A negative end-of-track size adds nothing to the running total.
            passed += Math.max(size, 0);
            return super.advance();
        }

        @Implementation
        protected long getSampleTime() {
            // After three samples, passed is 4800, and 4800 × 1,000,000 / 16000 = 300000 µs, which
            // is 300 ms.
            return passed * 1_000_000L / byteRate();
        }
    }
}
