/*
 * Robolectric test of the favourites screen. Every entry in CHANNELS must get a fragment and a
 * pager page. Once the server's favourites arrive, the episode, online and, where present, radio
 * lists must hold their expected counts. Entering edit mode and ticking select all must put a
 * count of two in the title.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryFavoritesActivityTest {

    @Test
    public void pagesListTheServersFavouritesAndSelectAllCountsThem() throws Exception {
        LibraryFavoritesActivity activity = Robolectric.buildActivity(LibraryFavoritesActivity.class).setup().get();
        // Waits up to 50 × 100 ms = 5 s, taking a non-zero online count as the sign that loading
        // is done.
        for (int i = 0; i < 50 && activity.onlineFragment.getFavoriteCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // One more idle advances the clock by 100 ms, so tasks posted with a short delay run too.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(activity.CHANNELS.length, activity.fragments.size());
        assertEquals(activity.CHANNELS.length, activity.mViewPager.getAdapter().getCount());
        assertEquals(2, activity.episodesFragment.getFavoriteCount());
        assertEquals(1, activity.onlineFragment.getFavoriteCount());
        // The radio fragment can be null. In that case its count is not checked.
        if (activity.radioFragment != null) {
            assertEquals(2, activity.radioFragment.getFavoriteCount());
        }
        RecyclerView episodes = activity.episodesFragment.getView().findViewById(R.id.rv_favorites);
        // The first row of the episode list must show the first episode's title.
        TextView firstTitle = episodes.getChildAt(0).findViewById(R.id.library_update_title);
        assertEquals("Monday headlines", firstTitle.getText().toString());

        activity.findViewById(R.id.iv_favorites_edit).performClick();
        activity.findViewById(R.id.cb_select_all).performClick();
        // Select all picks both episodes, so the title must read the two-item string.
        assertEquals(activity.getString(R.string.n_items_selected, 2), activity.titleText.getText().toString());
    }
}
