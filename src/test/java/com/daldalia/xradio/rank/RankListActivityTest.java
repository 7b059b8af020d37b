/*
 * Opens rank 4's album list. It checks that the page shows the rank's albums, leaves out an album
 * outside the rank, and names its collapsing toolbar after the rank as the server gives it, not
 * after the "Top" title extra.
 */
package com.daldalia.xradio.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {

    @Test
    public void showsTheAlbumsOfTheRank() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class)
                .putExtra("intent_key_root_from", "032/Top").putExtra("rank_list_title", "Top").putExtra("rankId", 4);
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();

        // waitFor stops once both given titles appear; "Stories at Night" is then checked without
        // its own wait, so it must arrive with them.
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Morning Talk", "The Long Voyage");
        assertTrue(text, text.contains("Morning Talk") && text.contains("Stories at Night") && text.contains("The Long Voyage"));
        assertTrue(text, !text.contains("Winter Letters")); // not in this rank
        assertEquals("Top Shows", activity.collapsingToolbar.getTitle().toString()); // the rank's own name heads the page
    }
}
