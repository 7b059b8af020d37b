package com.transsion.fm.radio.detail.activity;

import static com.daldalia.xradio.PlayingAudioTrack.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.daldalia.xradio.AlbumPlayback;
import com.daldalia.xradio.PlayingAudioTrack;
import com.daldalia.xradio.ScreenText;

import com.transsion.base.deps.player.GlobalAudioPlayer;
import com.transsion.fm.appplayer.PlayerActivity;
import com.transsion.fm.radio.detail.widget.ScheduleOnAirNowPlayingView;

import databinding.RadioDetailPageBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The radio detail page routed with a radio ("subject_id", "subject_json"). */
@RunWith(RobolectricTestRunner.class)
public class RadioDetailActivityTest {

    /** The page plays its radio's live stream (see RadioLiveStreamTest); the next tests start with nothing playing. */
    @After
    public void tearDown() {
        AlbumPlayback.clear();
        RadioLiveStreamTest.dropPlayer();
    }

    /** It shows the radio's name and, from the server, its columns, highlights and related radios. */
    @Test
    public void showsTheRadiosColumnsHighlightsAndRelatedRadios() throws Exception {
        online();
        String subject = "{\"soundId\":\"r-7\",\"soundType\":2,\"title\":\"Harbour FM\","
                + "\"resources\":{\"radioList\":[{\"url\":\"http://127.0.0.1:9/live/r-7.m3u8\"}]}}";
        RadioDetailActivity activity = open("r-7", subject);

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Harbour FM", "Morning Talk",
                "Best of the Harbour Breakfast", "Coastline 98.1");
        assertTrue(text, text.contains("Harbour FM"));
        assertTrue(text, text.contains("Morning Talk"));
        assertTrue(text, text.contains("Best of the Harbour Breakfast"));
        assertTrue(text, text.contains("Coastline 98.1"));
    }

    /**
     * While Harbour FM plays from its page, tapping the related radio Coastline 98.1 opens that radio's page, which
     * leaves Harbour FM on; its on-air card's play button then plays Coastline 98.1 through the player.
     */
    @Test
    @Config(shadows = PlayingAudioTrack.class)
    public void aRelatedRadioTappedOpensItsPageWhosePlayButtonPlaysIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // utilcode's activity list, from which the page opens
        AlbumPlayback.bind(app);
        online();
        RadioDetailActivity activity = Robolectric.buildActivity(RadioDetailActivity.class,
                new Intent(app, RadioDetailActivity.class).putExtra("subject_id", "r-7").putExtra("from", "album_detail"))
                .setup().get();
        waitUntil(() -> GlobalAudioPlayer.isPlaying() && "r-7".equals(GlobalAudioPlayer.INSTANCE.getCurrentItem().getSubjectId()));
        ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Coastline 98.1");

        rowShowing(activity.getWindow().getDecorView(), "Coastline 98.1").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RadioDetailActivity.class.getName(), next.getComponent().getClassName());
        RadioDetailActivity coastline = Robolectric.buildActivity(RadioDetailActivity.class, next).setup().get();
        assertEquals("511", coastline.entranceSubjectId);
        String text = ScreenText.waitFor(coastline.getWindow().getDecorView(), 100, "Coastline 98.1");
        assertTrue(text, text.contains("Coastline 98.1"));
        assertEquals("r-7", GlobalAudioPlayer.INSTANCE.getCurrentItem().getSubjectId());

        ScheduleOnAirNowPlayingView onAir = shown(coastline.getWindow().getDecorView(), ScheduleOnAirNowPlayingView.class);
        for (int i = 0; i < 100 && onAir == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            onAir = shown(coastline.getWindow().getDecorView(), ScheduleOnAirNowPlayingView.class);
        }
        onAir.getPlayPauseView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        waitUntil(() -> GlobalAudioPlayer.isPlaying() && "511".equals(GlobalAudioPlayer.INSTANCE.getCurrentItem().getSubjectId()));
        assertTrue(GlobalAudioPlayer.INSTANCE.getPlayer().getCurrentSource().getUrl().endsWith("/audio/radio/511.wav"));
    }

    /** The first shown view of the given type. */
    private static <T extends View> T shown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = shown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the child of a RecyclerView) that holds the shown text. */
    private static View rowShowing(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            View row = view;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Opened offline, the page sets the header of the radio it was given while only its no-network view
     * shows. Retried online, its card comes before the detail fetch answers, and draws that header.
     */
    @Test
    public void drawsTheEarlierHeaderOnTheNewCard() throws Exception {
        // The subject as the pages pass it (Subject's JSON names: soundId, soundType).
        String subject = "{\"soundId\":\"r-8\",\"soundType\":2,\"title\":\"Quay Radio\","
                + "\"resources\":{\"radioList\":[{\"url\":\"http://127.0.0.1:9/live/r-8.m3u8\"}]}}";
        RadioDetailActivity activity = open("r-8", subject);
        online();
        activity.refreshPage();

        ScreenText.of(activity.getWindow().getDecorView());
        RadioDetailPageBinding card = activity.getCardAdapter().getHolders().values().iterator().next();
        assertEquals("Quay Radio", card.tvRadioName.getText().toString());
    }

    /** Online (Robolectric's default network lacks the internet capability, which reads as offline). */
    private static void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static RadioDetailActivity open(String id, String subject) {
        PlayingAudioTrack.bindMediaServices(RuntimeEnvironment.getApplication()); // the player's media browser connects
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioDetailActivity.class)
                .putExtra("subject_id", id)
                .putExtra("subject_json", subject)
                .putExtra("from", "home");
        return Robolectric.buildActivity(RadioDetailActivity.class, intent).setup().get();
    }
}
