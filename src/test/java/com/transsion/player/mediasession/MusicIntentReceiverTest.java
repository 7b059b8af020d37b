/*
 * Sends MusicIntentReceiver ACTION_MEDIA_BUTTON intents built by mediaButton and checks where each
 * key ends up. A stop key must reach the ORExoPlayer in the controller held by PlaybackHolder,
 * clear its playing, prepared and buffering flags, and stop its ProgressTimer. Next and previous
 * keys must reach, in order, the PlaylistCallback set on the MediaSessionManager singleton, while
 * an intent with another action adds nothing. Both static holders are cleared after each test.
 */
package com.transsion.player.mediasession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import app.factory.PlaybackHolder;

import com.transsion.player.orplayer.ORExoPlayer;
import com.transsion.player.orplayer.ORPlayerController;
import com.transsion.player.orplayer.ProgressTimer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Media buttons reach the playing player and the media session's playlist. */
@RunWith(RobolectricTestRunner.class)
public class MusicIntentReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only an ACTION_DOWN event is attached; the receiver is expected to act on it without a
     * matching ACTION_UP.
     */
    private static Intent mediaButton(int keyCode) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @After
    public void tearDown() {
        // PlaybackHolder and MediaSessionManager keep these statically, so a controller or
        // callback left from one test would otherwise get the next test's keys.
        PlaybackHolder.setController(null);
        MediaSessionManager.getInstance().setCallback(null);
    }

    @Test
    public void stopKeyStopsThePlayerAndClearsItsState() {
        // Every flag is set to true by hand so the stop key has state to clear; each assertion
        // below checks that one of them went back to false.
        ORExoPlayer player = new ORExoPlayer(null);
        player.setPlaying(true);
        player.setPrepared(true);
        player.setBuffering(true);
        ProgressTimer timer = new ProgressTimer();
        player.setProgressTimer(timer);
        PlaybackHolder.setController(new ORPlayerController(player));

        new MusicIntentReceiver().onReceive(context, mediaButton(KeyEvent.KEYCODE_MEDIA_STOP));

        assertFalse(player.isPlaying());
        assertFalse(player.isPrepared());
        assertFalse(player.isBuffering());
        assertTrue(timer.isStopped());
    }

    @Test
    public void nextAndPreviousKeysGoToTheSessionPlaylist() {
        List<String> calls = new ArrayList<>();
        MediaSessionManager.getInstance().setCallback(new MediaSessionManager.PlaylistCallback() {
            @Override public void playNext() { calls.add("next"); }
            @Override public void playPrev() { calls.add("prev"); }
        });

        MusicIntentReceiver receiver = new MusicIntentReceiver();
        receiver.onReceive(context, mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT));
        receiver.onReceive(context, mediaButton(KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        // An intent with another action must be ignored, so the list stays at two entries.
        receiver.onReceive(context, new Intent("other.action"));

        // List.of also fixes the order: next must be handled before prev.
        assertEquals(List.of("next", "prev"), calls);
    }
}
