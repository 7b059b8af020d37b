/*
 * Robolectric tests of the play-history screen in both sign-in states. Signed out, the list comes
 * from the local play table: two live plays are inserted through FmProvider with the current time,
 * so they must appear under one day header. Signed in, the list comes from the content server. The
 * test waits for both titles and for paging to end, finds a row by station name, deletes it
 * through edit mode and the confirm dialog, and checks that only the other title remains. Signing
 * out runs in a finally block so that later tests start signed out.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.FmProvider;
import com.daldalia.xradio.MediaUtils;
import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.SignIn;
import com.transsion.bean.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryHistoryActivityTest {

    @Test
    public void signedOutHistoryListsTheLocalPlaysUnderTheirDay() {
        // Building the provider through Robolectric creates it. The inserts go to it directly
        // rather than through a resolver.
        FmProvider provider = Robolectric.buildContentProvider(FmProvider.class).create().get();
        for (String url : new String[]{"http://radio.invalid/a", "http://radio.invalid/b"}) {
            ContentValues values = new ContentValues();
            // Each station name takes the last letter of its URL, giving "Station a" and "Station
            // b".
            values.put("station_name", "Station " + url.charAt(url.length() - 1));
            values.put("play_url", url);
            // The current time puts both plays on the same day, so they share one header.
            values.put("play_date", System.currentTimeMillis());
            values.put("is_live", 1);
            provider.insert(MediaUtils.PlayInfoList.CONTENT_URI, values);
        }

        LibraryHistoryActivity activity = Robolectric.buildActivity(LibraryHistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.history_data_list);
        // one "Today" header, then the two plays
        assertEquals(3, list.getAdapter().getItemCount());
        // The edit icon is expected to be visible once local history is listed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_edit).getVisibility());
    }

    @Test
    public void signedInHistoryListsTheServersPlaysAndDeletesOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignIn.as(app, "palm-open-90");
        // The try block makes sure the sign-out in finally runs even when an assertion fails.
        try {
            LibraryHistoryActivity activity = Robolectric.buildActivity(LibraryHistoryActivity.class).setup().get();
            android.view.View screen = activity.getWindow().getDecorView();
            // waitFor watches the screen text for both titles. The text it returns is used as the
            // failure message.
            String text = ScreenText.waitFor(screen, "Monday headlines", "The lighthouse keeper");
            assertTrue(text, text.contains("Monday headlines") && text.contains("The lighthouse keeper"));

            RecyclerView list = activity.findViewById(R.id.history_data_list);
            // The shown footer asks for page 2 at once; its (empty) answer must be in before the delete,
            // or it would arrive after the delete has gone back to page 1 and be taken as page 1.
            com.chad.library.adapter.base.module.BaseLoadMoreModule more = ((com.daldalia.xradio.libray.adapter.HistoryDataListAdapter) list.getAdapter()).getLoadMoreModule();
            // Blocks until the load-more module reports End, meaning the empty page-2 answer has
            // already been handled.
            com.daldalia.xradio.PlayingAudioTrack.waitUntil(() -> more.getLoadMoreStatus() == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End);
            // The row is found by station name rather than by a fixed index, so the server's order
            // does not matter. The loop has no bound and relies on the title being in the adapter,
            // which the earlier assertion ensures.
            int row = 0;
            while (!"The lighthouse keeper".equals(((LiveStreamInfo) ((com.daldalia.xradio.libray.adapter.HistoryDataListAdapter) list.getAdapter()).getItem(row)).getStationName())) {
                row++;
            }
            list.findViewHolderForAdapterPosition(row).itemView.performLongClick(); // edit mode with that play chosen
            activity.findViewById(R.id.ll_delete).performClick();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits up to 100 × 50 ms = 5 s for the deleted title to leave the screen text.
            for (int i = 0; i < 100 && ScreenText.of(screen).contains("The lighthouse keeper"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            text = ScreenText.of(screen);
            assertTrue(text, text.contains("Monday headlines"));
            assertFalse(text, text.contains("The lighthouse keeper"));
        } finally {
            // Signing out here keeps a failing test from leaving the user signed in for the tests
            // that run after it.
            SignIn.out(app);
        }
    }
}
