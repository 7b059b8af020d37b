package com.transsion.fm.me.favorites;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "/me/favorites" page shows the favourites the server keeps: its first tab (episodes) lists the
 * kept episodes by title.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Test
    public void showsTheKeptEpisodes() throws Exception {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Monday headlines");
        assertTrue(text, text.contains("Monday headlines"));
        assertTrue(text, text.contains("Episodes"));
    }
}
