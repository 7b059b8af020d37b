/*
 * Opens the subscriptions screen, which loads the user's subscribed albums, and checks what it
 * lists. Every test first waits through ScreenText.waitFor for a known title, since the albums
 * arrive after setup. One test switches the list to a grid through the sort-type button. Another
 * empties the adapter and checks which placeholder it then shows.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter;
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LibrarySubscribeActivityTest {

    @Test
    public void showsTheAlbumsTheUserSubscribesTo() throws Exception {
        LibrarySubscribeActivity activity = Robolectric.buildActivity(LibrarySubscribeActivity.class).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Stories at Night");
        assertTrue(text, text.contains("Stories at Night"));
        assertTrue(text, !text.contains("Morning Talk")); // not subscribed
    }

    /** The grid button shows the same albums as a grid. */
    @Test
    public void theGridButtonShowsTheAlbumsInAGrid() throws Exception {
        LibrarySubscribeActivity activity = Robolectric.buildActivity(LibrarySubscribeActivity.class).setup().get();
        ScreenText.waitFor(activity.getWindow().getDecorView(), "Stories at Night");
        SystemClock.sleep(1000); // past the button's double-tap guard

        // The sort-type button replaces the list's layout manager, and the same titles must still
        // render after the switch.
        activity.findViewById(R.id.iv_sort_type).performClick();
        RecyclerView list = activity.findViewById(R.id.subscribe_list);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Stories at Night");
        assertTrue(text, text.contains("Stories at Night"));
    }

    /** A list that held albums and is given an empty one shows the empty view, not the loading one. */
    @Test
    public void anEmptiedListShowsTheEmptyView() throws Exception {
        LibrarySubscribeActivity activity = Robolectric.buildActivity(LibrarySubscribeActivity.class).setup().get();
        ScreenText.waitFor(activity.getWindow().getDecorView(), "Stories at Night");

        // The adapter is taken from the list view itself, so the test acts on the instance the
        // screen bound, already filled with albums.
        FMBaseQuickAdapter albums = (FMBaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.subscribe_list)).getAdapter();
        albums.setNewInstance(new ArrayList<>());
        // The empty layout's first child tells which placeholder is in place: an RvEmptyView here,
        // rather than the loading view.
        assertTrue(albums.getEmptyLayout().getChildAt(0) instanceof RvEmptyView);
    }
}
