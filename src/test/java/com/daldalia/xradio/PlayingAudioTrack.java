package com.daldalia.xradio;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.media.MediaBrowserServiceCompat;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The audio output as a device's behaves: once started, the track plays the frames written to it at its sample
 * rate, on the (test's) clock, and takes only as many frames as its buffer has room for. Robolectric's own shadow
 * plays every frame the moment it is written, so a player's position would run as fast as the data comes.
 */
@Implements(AudioTrack.class)
public class PlayingAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long written;
    private long played;
    private long playingSince = -1;

    private long head() {
        long now = playingSince < 0 ? played : played + (SystemClock.uptimeMillis() - playingSince) * track.getSampleRate() / 1000;
        return Math.min(written, now);
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) head();
    }

    @Implementation
    @Override
    protected void play() {
        super.play();
        played = head();
        playingSince = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void native_pause() {
        played = head();
        playingSince = -1;
    }

    @Implementation
    protected void native_stop() {
        native_pause();
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        written = 0;
        played = 0;
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    @Implementation
    @Override
    protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
        int frame = track.getChannelCount() * (track.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 1
                : track.getAudioFormat() == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2);
        long room = track.getBufferSizeInFrames() - (written - head());
        int frames = (int) Math.max(0, Math.min(size / frame, room));
        written += frames;
        return frames * frame;
    }

    /** Runs the main looper (and the clock) until the condition holds, for up to 20 s of the test's clock. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached in 20 s");
        }
    }

    /** Binds the media browser services (the floating player's and the player's) as a device's system would. */
    public static void bindMediaServices(Application app) {
        for (Class<? extends Service> cls : List.of(com.transsion.audio.floating.mediasession.MediaService.class,
                com.transsion.player.mediasession.MediaService.class)) {
            Service service = Robolectric.buildService(cls).create().get();
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls),
                    service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        }
    }
}
