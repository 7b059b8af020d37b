package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {

    @Test
    public void showsTheUsersPodcastAlbums() throws Exception {
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        String text = "";
        for (int i = 0; i < 20 && !text.contains("Morning Walks"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            text = ScreenText.of(activity.findViewById(android.R.id.content));
        }
        assertTrue(text, text.contains("Kitchen Table Talks"));
        assertTrue(text, text.contains("Morning Walks"));
    }
}
