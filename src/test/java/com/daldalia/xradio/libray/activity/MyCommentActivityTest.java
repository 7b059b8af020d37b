/*
 * Opens the user's comments screen and polls its content view until a known comment from the
 * server appears.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    @Test
    public void listsTheUsersComments() throws Exception {
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        String text = "";
        // Up to 30 tries, 100 ms apart, with the main looper drained each time; the loop ends
        // early once the text shows.
        for (int i = 0; i < 30 && !text.contains("Thanks for sharing this"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            text = ScreenText.of(activity.findViewById(android.R.id.content));
        }
        assertTrue(text, text.contains("Thanks for sharing this"));
    }
}
