/*
 * Robolectric test of the batch download screen. It starts the screen for album 1 with a count of
 * 2 and waits for the episode list from the content server. It then checks the order of the list
 * and its range text, lays out the list and taps the first row, expecting one selection and an
 * enabled download bar.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatchDownloadActivityTest {

    @Test
    public void loadsTheAlbumsEpisodesAndSelectsATappedOne() throws Exception {
        // The extras give the album's id, count and title. With order request 0, the test expects
        // the highest serial number to come first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDownloadActivity.class)
                .putExtra("download_mAlbumId", 1).putExtra("download_mAlbumCount", 2)
                .putExtra("download_mAlbumName", "Morning Talk").putExtra("download_orderRequest", 0);
        BatchDownloadActivity activity = Robolectric.buildActivity(BatchDownloadActivity.class, intent).setup().get();
        // Waits at most 100 × 50 ms = 5 s. Each round runs the queued main-looper tasks so that a
        // loaded list can reach the screen.
        for (int i = 0; i < 100 && activity.streamList.isEmpty(); i++) { // the content server's answer
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The list's string is the failure message, so a wrong count shows what actually arrived.
        assertEquals(activity.streamList.toString(), 2, activity.streamList.size());
        assertEquals("Monday headlines", activity.streamList.get(0).getTitle());
        assertEquals(2, activity.streamList.get(0).getSerialNum()); // newest first
        // The range text runs from the first serial number (2) down to the last (1).
        assertEquals("2—1 episodes", activity.episodeRangeText.getText().toString());

        // Measuring and laying out at 480 × 1600 creates the row views. Without this,
        // getChildAt(0) has no view to click.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 1600);
        activity.recyclerView.getChildAt(0).performClick();
        assertEquals(1, activity.selectedList.size());
        assertEquals(activity.getString(R.string.n_item_selected, 1), activity.selectedCountText.getText().toString());
        assertTrue(activity.bottomDownloadLayout.isEnabled());
    }
}
