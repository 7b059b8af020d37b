/*
 * Feeds media-button intents to MusicIntentReceiver and records which methods of the static
 * FloatingViewManager.player it calls. The player is an anonymous MediaPlayer2 that logs its
 * calls. tearDown clears the static field so one test's player does not carry into the next. The
 * first test covers play, pause, stop and a foreign action; the second checks that a key-up event
 * for play causes no second call.
 */
package com.transsion.audio.floating.mediasession;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.transsion.audio.floating.floatingview.FloatingViewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import floating.view.state.MediaPlayer2;

/** Media buttons drive the floating player: play, pause, and stop (which releases it). */
@RunWith(RobolectricTestRunner.class)
public class MusicIntentReceiverTest {

    @After
    public void tearDown() {
        FloatingViewManager.player = null;
    }

    /**
     * Wraps a key code in an ACTION_DOWN KeyEvent under EXTRA_KEY_EVENT, the form a media button
     * broadcast carries.
     */
    private static Intent key(int keyCode) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void mediaKeysReachTheFloatingPlayer() {
        List<String> calls = new ArrayList<>();
        FloatingViewManager.player = new MediaPlayer2() {
            @Override public void release() { calls.add("release"); }
            @Override public void play() { calls.add("play"); }
            @Override public void pause() { calls.add("pause"); }
        };
        Context context = RuntimeEnvironment.getApplication();
        MusicIntentReceiver receiver = new MusicIntentReceiver();

        receiver.onReceive(context, key(KeyEvent.KEYCODE_MEDIA_PLAY));
        receiver.onReceive(context, key(KeyEvent.KEYCODE_MEDIA_PAUSE));
        // The stop key must end in release; there is no separate stop entry.
        receiver.onReceive(context, key(KeyEvent.KEYCODE_MEDIA_STOP));
        // An intent with a different action and no key event adds no call.
        receiver.onReceive(context, new Intent("other.action"));

        assertEquals(List.of("play", "pause", "release"), calls);
    }

    @Test
    public void onePressOfPlayPlaysOnce() {
        List<String> calls = new ArrayList<>();
        FloatingViewManager.player = new MediaPlayer2() {
            @Override public void release() { calls.add("release"); }
            @Override public void play() { calls.add("play"); }
        };
        MusicIntentReceiver receiver = new MusicIntentReceiver();

        // A press of the headset's play button: its down event, then its up event.
        receiver.onReceive(RuntimeEnvironment.getApplication(), key(KeyEvent.KEYCODE_MEDIA_PLAY));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY)));

        // Only the down event acts, so the up event from the same press adds nothing.
        assertEquals(List.of("play"), calls);
    }
}
