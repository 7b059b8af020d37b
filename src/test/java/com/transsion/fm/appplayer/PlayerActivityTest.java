package com.transsion.fm.appplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.daldalia.xradio.ScreenText;
import com.transsion.fm.appplayer.vm.BasePlayerViewModel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Opened from the floating player (its jump intent), the player page shows the sound it was given. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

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
