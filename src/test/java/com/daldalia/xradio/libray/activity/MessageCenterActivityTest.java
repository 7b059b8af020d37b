/*
 * Opens the message center with the tab and badge counts passed as intent extras, then polls the
 * content view until the received comments load. It then checks the badge text and which of the
 * two tab views is visible.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /** Opened as a push message of function type 2 opens it: comments tab, with the badge counts. */
    @Test
    public void opensOnTheCommentsTabAndListsTheReceivedComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)
                .putExtra("TAB_TYPE", 1).putExtra("LIKE_NUM", 150).putExtra("COMMENT_NUM", 3);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
        String text = "";
        // Polls up to 30 times, 100 ms apart, draining the main looper before each read: about
        // three seconds for the comment to arrive.
        for (int i = 0; i < 30 && !text.contains("When is the next one?"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            text = ScreenText.of(activity.findViewById(android.R.id.content));
        }
        assertTrue(text, text.contains("When is the next one?"));
        // The like count of 150 is above 99, so it is shown capped as 99+.
        assertTrue(text, text.contains("99+"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_comment_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_likes_view).getVisibility());
    }
}
