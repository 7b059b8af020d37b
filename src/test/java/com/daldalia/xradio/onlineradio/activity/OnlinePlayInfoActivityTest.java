package com.daldalia.xradio.onlineradio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.PlayingAudioTrack;
import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.views.PlayPauseView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PlaylistManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayingAudioTrack.class)
public class OnlinePlayInfoActivityTest {

    @After
    public void tearDown() throws ReflectiveOperationException {
        PlayManager.getInstance(RuntimeEnvironment.getApplication()).release();
        // The queue's current item outlives the test (the mini player of later screens would show it).
        Field queue = PlaylistManager.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
    }

    /**
     * A station tapped in a country's list plays from the content server's stream; tapped again while it plays,
     * it opens the online player, which shows it playing.
     */
    @Test
    public void aStationTappedInItsListPlaysOnTheOnlinePlayer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineRadioCountryDetailActivity.class)
                .putExtra("countryId", 1L).putExtra("countryName", "Kenya").putExtra("countryRadioCount", 2);
        OnlineRadioCountryDetailActivity list = Robolectric.buildActivity(OnlineRadioCountryDetailActivity.class, intent).setup().get();
        ScreenText.waitFor(list.getWindow().getDecorView(), "Harbour FM", "Capital News 24");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        PlayManager playManager = PlayManager.getInstance(list);

        rows.getChildAt(0).performClick();
        PlayingAudioTrack.waitUntil(() -> playManager.isPlaying() && playManager.getCurrentPosition() > 500);
        assertTrue(playManager.getEngine().getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/audio/station/501.wav"));
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(OnlinePlayInfoActivity.class.getName(), open.getComponent().getClassName());

        OnlinePlayInfoActivity player = Robolectric.buildActivity(OnlinePlayInfoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Harbour FM", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(playManager.isPlaying());
        assertTrue(((PlayPauseView) player.findViewById(R.id.img_play)).playing);
        assertEquals(View.GONE, player.findViewById(R.id.play_loading_progressbar).getVisibility());
    }
}
