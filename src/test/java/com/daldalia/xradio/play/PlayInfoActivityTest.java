package com.daldalia.xradio.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.home.activity.SimplifyMenuActivity;
import com.transsion.bean.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PlaylistManager;

@RunWith(RobolectricTestRunner.class)
public class PlayInfoActivityTest {

    @Test
    public void anEpisodeOpensOnTheEpisodePlayerWithItsLikeCount() throws Exception {
        LiveStreamInfo episode = new LiveStreamInfo();
        episode.setShows(true);
        episode.setAlbumItemId(11);
        episode.setTitle("Episode one");
        episode.setAlbumName("The long morning talks about everything");
        episode.setResourceUrl("http://127.0.0.1:9/ep1.mp3");
        PlaylistManager.getInstance().setCurrentStreamInfo(episode); // the history row played it first
        SimplifyMenuActivity host = Robolectric.buildActivity(SimplifyMenuActivity.class).setup().get();

        host.gotoPlayInfoActivity(episode, new AnalyticsInfo());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayInfoActivity.class.getName(), next.getComponent().getClassName());

        PlayInfoActivity activity = Robolectric.buildActivity(PlayInfoActivity.class, next).setup().get();
        assertEquals("Episode one", ((TextView) activity.findViewById(R.id.tv_station_name)).getText().toString());
        assertEquals("The long morning talks ab...", ((TextView) activity.findViewById(R.id.tv_album_name)).getText().toString());
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "17");
        assertEquals("17", ((TextView) activity.findViewById(R.id.tv_like_count)).getText().toString()); // the server's count
        assertTrue(text, text.contains("17"));
    }
}
