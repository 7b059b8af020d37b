package com.transsion.fm.appplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.daldalia.xradio.ScreenText;
import com.transsion.audio.floating.floatingview.FloatingViewManager;
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry;
import com.transsion.base.deps.player.GlobalAudioPlayer;
import com.transsion.fm.appplayer.vm.BasePlayerViewModel;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Opened from the floating player (its jump intent), the player page shows the sound it was given; opened on a
 * radio, the programme on air.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * A page that played leaves its sound with the floating player and the process-wide playback registry, from
     * which later tests' pages would restore it (and connect to the media service, which has no binder here).
     */
    @After
    public void tearDown() {
        GlobalAudioPlayer.INSTANCE.setCurrentItem(null);
        floating.view.state.PlaybackSessionRegistry.INSTANCE.releaseSource(PlaybackSessionRegistry.Source.AUDIO_STREAM);
        floating.view.state.PlaybackSessionRegistry.INSTANCE.setActiveAudioSession(null);
        FloatingViewManager.mediaItem = null;
        FloatingViewManager.extraData = null;
    }

    @Test
    public void showsTheSoundFromTheFloatingPlayer() throws Exception {
        PlayerActivity activity = open();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Morning Stories: The Old Harbour");
        assertTrue(text, text.contains("Morning Stories: The Old Harbour"));
    }

    /** Online, the sound can't play: the failure the view model posts reaches the user as a toast. */
    @Test
    public void showsThePlayFailureTheViewModelPosts() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        PlayerActivity activity = open();

        ((BasePlayerViewModel) activity.getPlayerVM()).setMuted(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        String expected = activity.getString(com.transsion.fm.player.R.string.player_audio_play_failed);
        StringBuilder windows = new StringBuilder();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            windows.append(ScreenText.of(global.getRootView(name)));
        }
        assertTrue(windows.toString(), windows.toString().contains(expected));
    }

    /** On a radio's page, the programme on air now (from the radio's timetable on the server) shows under its name. */
    @Test
    public void showsTheRadiosProgrammeOnAir() throws Exception {
        String radio = "{\"soundId\":\"r-7\",\"soundType\":2,\"title\":\"Harbour FM\","
                + "\"resources\":{\"radioList\":[{\"url\":\"http://127.0.0.1:9/live/r-7.m3u8\"}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("subjectId", "r-7")
                .putExtra("subjectJson", radio)
                .putExtra("sceneParams", "{\"verticalEnabled\":false,\"horizontalEnabled\":true,\"recommendEnabled\":false}");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Harbour Nights");
        assertTrue(text, text.contains("Harbour Nights"));
        TextView title = activity.findViewById(com.transsion.fm.player.R.id.player_tv_schedule_title);
        assertEquals(text, "Harbour Nights", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(com.transsion.fm.player.R.id.player_schedule_root).getVisibility());
    }

    /** A radio the server knows nothing of: the page offers a retry instead of playing. */
    @Test
    public void offersARetryWhenTheRadioIsUnknown() throws Exception {
        String radio = "{\"soundId\":\"r-404\",\"soundType\":2,\"title\":\"Lost FM\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("subjectId", "r-404")
                .putExtra("subjectJson", radio)
                .putExtra("sceneParams", "{\"verticalEnabled\":false,\"horizontalEnabled\":true,\"recommendEnabled\":false}");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        String retry = activity.getString(com.transsion.base.widgets.R.string.base_error_retry);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, retry);
        assertTrue(text, text.contains(retry));
    }

    private static PlayerActivity open() {
        String subject = "{\"subjectId\":\"s-101\",\"soundId\":\"s-101\",\"subjectType\":1,"
                + "\"title\":\"Morning Stories: The Old Harbour\","
                + "\"audioList\":[{\"url\":\"http://127.0.0.1:9/audio/s-101.mp3\"}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("subjectId", "s-101")
                .putExtra("subjectJson", subject)
                .putExtra("sceneParams", "{\"scene\":\"scene_system_ui\",\"verticalEnabled\":false,"
                        + "\"horizontalEnabled\":true,\"recommendEnabled\":false,\"horizontalLoop\":true,\"horizontalOverflow\":false}");
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }
}
