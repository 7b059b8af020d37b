/*
 * Opens the category screen under Robolectric and waits until its window shows the top-level names
 * Music and News. It then checks that a sub-category name is missing from this first page.
 */
package com.daldalia.xradio.onlineradio.activity;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineRadioCategoryActivityTest {

    @Test
    public void showsTheServersTopCategories() throws Exception {
        OnlineRadioCategoryActivity activity = Robolectric.buildActivity(OnlineRadioCategoryActivity.class).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Music", "News");
        // The screen text is also each assertion's message, so a failure prints what the window
        // actually showed.
        assertTrue(text, text.contains("Music") && text.contains("News"));
        assertTrue(text, !text.contains("Afrobeats")); // a sub-category belongs to Music's own page
    }
}
