package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibrarySubscribeActivityTest {

    @Test
    public void showsTheAlbumsTheUserSubscribesTo() throws Exception {
        LibrarySubscribeActivity activity = Robolectric.buildActivity(LibrarySubscribeActivity.class).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Stories at Night");
        assertTrue(text, text.contains("Stories at Night"));
        assertTrue(text, !text.contains("Morning Talk")); // not subscribed
    }
}
