/*
 * Opens the comment screen for one episode item and waits for that episode's comment to appear. It
 * then replies to the first loaded comment through its reply dialog and waits for the reply to
 * join the list. To reach the dialog it goes from the activity to its first fragment, to that
 * fragment's RecyclerView adapter, to the dialog's child views by position. Changes in fragment
 * order or dialog layout therefore break the casts.
 */
package com.daldalia.xradio.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.bean.CommentInfoItemBean;
import com.daldalia.xradio.shows.adapter.CommentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CommentListFragment;

@RunWith(RobolectricTestRunner.class)
public class PlayInfoCommentActivityTest {

    @Test
    public void showsTheEpisodesCommentsAndAReplyJoinsThem() throws Exception {
        // The title extra is the int 1, the same value the bar count is asserted to show below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayInfoCommentActivity.class)
                .putExtra("item_id", 311).putExtra("title", 1).putExtra("from", "home");
        PlayInfoCommentActivity activity = Robolectric.buildActivity(PlayInfoCommentActivity.class, intent).setup().get();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_bar_count)).getText().toString());
        View screen = activity.getWindow().getDecorView();
        String text = ScreenText.waitFor(screen, "Chapter one drew me in");
        assertTrue(text, text.contains("Chapter one drew me in") && text.contains("Zara"));
        assertFalse(text, text.contains("What a voyage this is")); // the album's comments, not this episode's

        // The fragment's root view itself is cast to RecyclerView, so the page's layout must be a
        // bare list.
        CommentListFragment page = (CommentListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        CommentAdapter adapter = (CommentAdapter) ((RecyclerView) page.requireView()).getAdapter();
        CommentInfoItemBean comment = adapter.getData().get(0);
        // Calls the reply handler directly with the first loaded comment and a null view, so the
        // dialog opens without laying out or clicking a row.
        page.onReplyClick(comment, null);
        Dialog box = ShadowDialog.getLatestDialog();
        // The first child of the dialog's content root is a row whose child 0 is the text input
        // and child 1 the send button.
        ViewGroup row = (ViewGroup) ((ViewGroup) box.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        EditText input = (EditText) row.getChildAt(0);
        Button send = (Button) row.getChildAt(1);
        // The dialog still showing after this click is the proof that nothing was sent.
        send.performClick(); // an empty reply is not sent
        assertTrue(box.isShowing());
        input.setText("Fair winds to you");
        send.performClick();
        assertFalse(box.isShowing());

        // Waiting on the new reply's text shows the list was refreshed. The first comment must
        // still be listed beside it.
        text = ScreenText.waitFor(screen, "Fair winds to you");
        assertTrue(text, text.contains("Fair winds to you") && text.contains("Chapter one drew me in"));
    }
}
