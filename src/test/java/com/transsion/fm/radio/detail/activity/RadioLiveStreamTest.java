package com.transsion.fm.radio.detail.activity;

import static com.daldalia.xradio.PlayingAudioTrack.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.daldalia.xradio.AlbumPlayback;
import com.daldalia.xradio.PlayingAudioTrack;
import com.daldalia.xradio.ScreenText;
import com.transsion.base.deps.player.GlobalAudioPlayer;

import app.player2.AudioPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** A radio's live stream, from its page. */
@RunWith(RobolectricTestRunner.class)
public class RadioLiveStreamTest {

    @Before
    public void setUp() {
        dropPlayer();
    }

    @After
    public void tearDown() {
        AlbumPlayback.clear();
        dropPlayer();
    }

    /**
     * Releases the player an earlier test left (reused after a radio page had played, its ExoPlayer stayed buffering;
     * the loopers it was made on are reset between tests), so that the next page makes its own, as in a new process.
     */
    static void dropPlayer() {
        AudioPlayer left = GlobalAudioPlayer.INSTANCE.getPlayer();
        if (left != null && left.getExoPlayer() != null) {
            left.getExoPlayer().release();
        }
        GlobalAudioPlayer.INSTANCE.setPlayer(null);
    }

    /**
     * The radio page opened on Harbour FM (as an album's source radio opens it) plays the stream its schedule
     * names while no programme is on air: it reaches playing, its time moves, and the on-air card shows it playing.
     */
    @Test
    @Config(shadows = PlayingAudioTrack.class)
    public void playsTheRadiosLiveStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlbumPlayback.bind(app);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        RadioDetailActivity activity = Robolectric.buildActivity(RadioDetailActivity.class,
                new Intent(app, RadioDetailActivity.class).putExtra("subject_id", "r-7").putExtra("from", "album_detail"))
                .setup().get();

        waitUntil(() -> GlobalAudioPlayer.isPlaying() && position() > 0);
        assertEquals("r-7", GlobalAudioPlayer.INSTANCE.getCurrentItem().getSubjectId());
        assertTrue(GlobalAudioPlayer.INSTANCE.getPlayer().getCurrentSource().getUrl().endsWith("/audio/radio/r-7.wav"));
        long before = position();
        waitUntil(() -> position() > before + 500);
        String playing = activity.getString(com.transsion.fm.radio.detail.R.string.radio_onair_play);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, playing);
        assertTrue(text, text.contains(playing));
    }

    private static long position() {
        return GlobalAudioPlayer.INSTANCE.getPlayer().getCurrentPosition();
    }
}
