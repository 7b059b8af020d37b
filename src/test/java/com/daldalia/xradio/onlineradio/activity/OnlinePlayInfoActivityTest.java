/*
 * Plays online stations through PlayManager, with PlayingAudioTrack installed as a shadow, and
 * checks the online player screen, its description sheet and how the like button affects
 * favourites. PlayManager and PlaylistManager are process-wide singletons, so tearDown releases
 * the player and clears the playlist singleton after every test. Work done off the main looper is
 * waited for in real time with Thread.sleep or PlayingAudioTrack.waitUntil, and the main looper is
 * idled for the work it posts.
 */
package com.daldalia.xradio.onlineradio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.daldalia.xradio.R;
import com.daldalia.xradio.onlineradio.dialog.OnlineDesPopup;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.SignIn;
import com.transsion.bean.LiveStreamInfo;

import com.daldalia.xradio.PlayingAudioTrack;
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
import org.robolectric.shadows.ShadowLooper;

import unnamed.ClickUtils;
import unnamed.PlaylistManager;
import unnamed.SpUtil;

import unnamed.PlaylistManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayingAudioTrack.class)
public class OnlinePlayInfoActivityTest {

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Releasing the shared PlayManager stops playback left by the test.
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

        // The first tap on a row starts its stream. The wait ends once the player is playing and
        // more than 500 ms in, and the stream must be station 501's.
        rows.getChildAt(0).performClick();
        PlayingAudioTrack.waitUntil(() -> playManager.isPlaying() && playManager.getCurrentPosition() > 500);
        assertTrue(playManager.getEngine().getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/audio/station/501.wav"));
        // A second tap on the same row, now playing, starts the online player instead, read from
        // the recorded started intent.
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(OnlinePlayInfoActivity.class.getName(), open.getComponent().getClassName());

        OnlinePlayInfoActivity player = Robolectric.buildActivity(OnlinePlayInfoActivity.class, open).setup().get();
        // A second of main-looper time lets the player screen pick up the stream that is already
        // playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Harbour FM", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(playManager.isPlaying());
        assertTrue(((PlayPauseView) player.findViewById(R.id.img_play)).playing);
        assertEquals(View.GONE, player.findViewById(R.id.play_loading_progressbar).getVisibility());

        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // no double tap
        player.findViewById(R.id.ll_des).performClick(); // the description opens in its sheet, long ones scroll in it
        ViewGroup decor = (ViewGroup) player.getWindow().getDecorView();
        // The sheet is added as the decor view's last child, so that is where the test looks for
        // it.
        View sheet = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(sheet instanceof OnlineDesPopup);
        String des = ScreenText.of(sheet);
        assertTrue(des, des.contains("Pop and local hits"));
    }

    /** Signed in, a like on the station's player keeps it among the user's favourite stations, until it is unliked. */
    @Test
    public void aLikedStationIsListedAmongTheFavourites() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Signs in for the test; the finally block signs out so later tests run signed out.
        SignIn.as(app, "palm-open-52");
        try {
            // The player is opened with the station as its intent extra, the same object
            // currentStation made the queue's current item.
            LiveStreamInfo station = currentStation();
            OnlinePlayInfoActivity player = Robolectric.buildActivity(OnlinePlayInfoActivity.class,
                    new Intent(app, OnlinePlayInfoActivity.class).putExtra("intent_key_play_info", station)).setup().get();
            while (ClickUtils.isFastClick()) { // the last tap of an earlier test (kept process-wide) is no double tap of this one
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            player.findViewById(R.id.img_like).performClick();
            // The like counts as done once the server's reply sets the default preference
            // key_audio_id_502 to true. The loop polls up to 100 times, 50 ms apart, about five
            // seconds.
            for (int i = 0; i < 100 && !SpUtil.getDefaultBoolean(app, "key_audio_id_502", false); i++) { // the server's answer
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            // A new favourites screen loads its list afresh, and the list must now include the
            // liked station.
            OnlineRadioFavouritesActivity favourites = Robolectric.buildActivity(OnlineRadioFavouritesActivity.class).setup().get();
            String text = ScreenText.waitFor(favourites.getWindow().getDecorView(), "Harbour FM", "Capital News 24");
            assertTrue(text, text.contains("Capital News 24"));

            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            player.findViewById(R.id.img_like).performClick(); // unliked, the favourites are as they were
            // Polls the same preference until it turns false; the default of true means a missing
            // key keeps the loop waiting.
            for (int i = 0; i < 100 && SpUtil.getDefaultBoolean(app, "key_audio_id_502", true); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(!SpUtil.getDefaultBoolean(app, "key_audio_id_502", true));
        } finally {
            SignIn.out(app);
        }
    }

    /** Station 502 of the content server's streams, made the player's current item as a tap in its list makes it. */
    public static LiveStreamInfo currentStation() {
        // Builds live station 502 with its stream URL on the base address from the xradio.api.base
        // system property, makes it PlaylistManager's current stream and returns it.
        LiveStreamInfo station = new LiveStreamInfo();
        station.setId(502);
        station.setLive(true);
        station.setTitle("Capital News 24");
        station.setResourceUrl(System.getProperty("xradio.api.base") + "/audio/station/502.wav");
        PlaylistManager.getInstance().setCurrentStreamInfo(station);
        return station;
    }
}
