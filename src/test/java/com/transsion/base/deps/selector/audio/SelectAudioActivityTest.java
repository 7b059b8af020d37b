package com.transsion.base.deps.selector.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The audio picker asks the system for an audio file and hands back a local copy of the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class SelectAudioActivityTest {

    @Test
    public void pickedAudioComesBackAsALocalCopy() throws Exception {
        SelectAudioActivity activity = Robolectric.buildActivity(SelectAudioActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The request intent is kept because receiveResult uses it to look up the matching request
        // code.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("audio/*", request.getType());

        byte[] sound = "RIFF-voice-note".getBytes(StandardCharsets.UTF_8);
        Uri picked = Uri.parse("content://media.example/audio/7");
        // The stream is registered before the result is delivered, because the picker reads it
        // through the resolver after the result arrives.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(sound));
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        // Idles so any work posted while the result is handled finishes before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The result code is the picker's own constant, not RESULT_OK.
        assertEquals(10030, shadow.getResultCode());
        AudioEntity entity = shadow.getResultIntent().getParcelableExtra("key_audio_result");
        assertEquals(picked, entity.getUri());
        File copy = new File(entity.getLocalPath());
        // The copy goes directly into the cache directory, not into a subfolder.
        assertEquals(activity.getCacheDir(), copy.getParentFile());
        // The bytes must match exactly, so the copy is written raw, with no conversion.
        assertArrayEquals(sound, Files.readAllBytes(copy.toPath()));
        assertTrue(activity.isFinishing());
    }
}
