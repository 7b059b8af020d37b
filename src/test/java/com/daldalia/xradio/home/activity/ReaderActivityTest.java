/*
 * Opens the reader with a chapter in its intent and checks how the stored font and colour settings
 * reach what it shows. The text is split away from the main thread, so each test polls: it sleeps
 * 50 ms, then runs what is queued on the main looper, for up to 100 passes. Both settings are
 * stored through SpUtil before the screen is built.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    @Test
    public void showsEachLineOfTheTextInTheChosenSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Font setting 3 is stored first, and each line is expected to carry font size 19.
        SpUtil.putInt(app, "BIBLE_CONTENT_DETAIL", "BIBLE_SETTING_FONT", 3);
        LiveStreamInfo chapter = new LiveStreamInfo();
        chapter.setTitle("Genesis 1");
        // The three newline-separated lines should become three adapter items, one per line, in
        // order.
        chapter.setDescription("In the beginning\nAnd the earth\nAnd God said");
        Intent intent = new Intent(app, ReaderActivity.class).putExtra("READER_CONTENT", chapter).putExtra("user_type", 1);
        ReaderActivity activity = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();

        assertEquals("Genesis 1", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        // The loop tests the last item's size as well as the count, so it waits until both have
        // arrived.
        for (int i = 0; i < 100 && (activity.readerAdapter.getData().size() < 3
                || activity.readerAdapter.getItem(2).getFontSize() != 19); i++) { // split off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, activity.readerAdapter.getData().size());
        // Item 1 is the second line, read back from the English verse field.
        assertEquals("And the earth", activity.readerAdapter.getItem(1).getEnVerseDescription());
        assertEquals(19, activity.readerAdapter.getItem(2).getFontSize());
    }

    @Test
    public void aChapterWithNoTextStillOpensInTheChosenTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Colour setting 0 is stored, and the page is expected to take bible_color_01 as a plain
        // colour background.
        SpUtil.putInt(app, "BIBLE_CONTENT_DETAIL", "BIBLE_SETTING_COLOR", 0);
        LiveStreamInfo chapter = new LiveStreamInfo(); // its stream has no description
        chapter.setTitle("Genesis 2");
        Intent intent = new Intent(app, ReaderActivity.class).putExtra("READER_CONTENT", chapter).putExtra("user_type", 1);
        ReaderActivity activity = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();

        // Waits until any background at all is set, then checks its kind and colour below.
        for (int i = 0; i < 100 && activity.contentBackground.getBackground() == null; i++) { // split off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable background = activity.contentBackground.getBackground();
        // instanceof comes first, so a missing or image background fails with this message instead
        // of a cast error.
        assertTrue("the page takes the theme's background, got " + background, background instanceof ColorDrawable);
        assertEquals(app.getColor(R.color.bible_color_01), ((ColorDrawable) background).getColor());
        // With no description there are no lines, yet the theme still applies.
        assertEquals(0, activity.readerAdapter.getData().size());
    }
}
