/*
 * Builds the audio books screen under Robolectric and polls its rendered text until the book
 * categories and their albums appear. It then checks that a category title and two album titles
 * are on screen.
 */
package com.daldalia.xradio.radio;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AudioBookActivityBooksTest {

    /** The audio books screen hosts the books page, which lists the server's book categories. */
    @Test
    public void showsTheBookCategoriesAndTheirAlbums() throws Exception {
        AudioBookActivity activity = Robolectric.buildActivity(AudioBookActivity.class).setup().get();
        String text = "";
        // Waits at most 30 rounds of 100 ms, about 3 seconds. The loop stops early once the last
        // expected title shows; if it never does, the asserts below print the whole screen text.
        for (int i = 0; i < 30 && !text.contains("The Clever Tortoise"); i++) {
            Thread.sleep(100);
            // The sleep gives the background load time to finish, and idling the main looper runs
            // the callbacks it posted so the views update before the text is read.
            ShadowLooper.idleMainLooper();
            text = ScreenText.of(activity.findViewById(android.R.id.content));
        }
        assertTrue(text, text.contains("Classic Novels"));
        assertTrue(text, text.contains("The Long Voyage"));
        assertTrue(text, text.contains("The Clever Tortoise"));
    }
}
