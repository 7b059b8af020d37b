/*
 * Drives the podcaster page through its visible text. ScreenText.waitFor polls until the given
 * strings appear. longPress finds a shown TextView by exact text and climbs to an ancestor that
 * takes long clicks, which opens an episode's menu. findEdit digs the input out of the rename
 * dialog. After each server action the test reads back the request the content server stored,
 * keyed by its path, through NewAlbumActivityTest.stored.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.ugc.activity.NewAlbumActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/**
 * One's own podcaster page (opened as the album page and the podcaster rank open it) shows the user's name and
 * published episodes; an episode's menu renames it and takes another down on the content server, and the list follows.
 * Another podcaster's page lists their albums with their counts.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryUserInfoActivityTest {

    @Test
    public void ownEpisodesAreRenamedAndDeleted() throws Exception {
        // The is_myself extra makes this the user's own page, with episode menus; open_id names
        // the podcaster to load.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LibraryUserInfoActivity.class)
                .putExtra("open_id", "pod-9").putExtra("is_myself", true);
        LibraryUserInfoActivity page = Robolectric.buildActivity(LibraryUserInfoActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        String text = ScreenText.waitFor(root, "Amina Reads", "Pilot: the long table", "Second helpings");
        assertTrue(text, text.contains("Amina Reads") && text.contains("Pilot: the long table") && text.contains("Second helpings"));
        // Every assertion's message is the whole screen text, so a failure shows what was
        // rendered.
        assertFalse(text, text.contains("Park notes"));

        // The menu items are looked up on the page itself after the long press, not in a dialog.
        longPress(root, "Second helpings");
        page.findViewById(R.id.tv_rename_episode).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEdit(dialog.getWindow().getDecorView());
        input.setText("Second helpings, revised");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        text = ScreenText.waitFor(root, "Second helpings, revised");
        assertTrue(text, text.contains("Second helpings, revised"));
        // Episode 602 is the one shown as Second helpings: the rename request carries its id and
        // the new title.
        Map<String, String> renamed = NewAlbumActivityTest.stored("/ugc/album/item/rename");
        assertEquals("602", renamed.get("albumItemId"));
        assertEquals("Second helpings, revised", renamed.get("title"));

        longPress(root, "Pilot: the long table");
        page.findViewById(R.id.tv_delete_episode).performClick();
        // Delete needs no confirmation here. The loop polls up to 100 times, 50 ms apart, draining
        // the main looper each time (about five seconds), until the title leaves the screen.
        for (int i = 0; i < 100 && ScreenText.of(root).contains("Pilot: the long table"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        text = ScreenText.of(root);
        assertFalse(text, text.contains("Pilot: the long table"));
        assertTrue(text, text.contains("Second helpings, revised"));
        // Deleting leaves the renamed episode in place and sends id 601, the Pilot episode's.
        assertEquals("601", NewAlbumActivityTest.stored("/ugc/album/item/delete").get("albumItemId"));
    }

    /** Another podcaster's page lists their albums, each with its episode, subscriber and play counts. */
    @Test
    public void aPodcastersAlbumsShowTheirCounts() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LibraryUserInfoActivity.class).putExtra("open_id", "u-11");
        LibraryUserInfoActivity page = Robolectric.buildActivity(LibraryUserInfoActivity.class, open).setup().get();
        String text = ScreenText.waitFor(page.getWindow().getDecorView(), "Morning Talk", "The Long Voyage");
        // In the expected text each count sits on its own line after the title, indented two
        // spaces: episodes, subscribers, then plays shortened as 1.2K or 3.4K.
        assertTrue(text, text.contains("Morning Talk\n  2\n  40\n  1.2K") && text.contains("The Long Voyage\n  2\n  9\n  3.4K"));
        assertFalse(text, text.contains("Stories at Night")); // another podcaster's
    }

    /**
     * Long-presses the shown view with exactly this text, or its nearest ancestor that takes long
     * clicks. It then drains the main looper so work posted by the press runs before the caller
     * looks for the menu items.
     */
    private static void longPress(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search, children in order, for the first shown TextView whose full text equals
     * the given string; returns null when none matches. Views that are not shown are skipped, so a
     * hidden copy of the same text is never picked.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first EditText at or under the view; returns null if there is
     * none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
