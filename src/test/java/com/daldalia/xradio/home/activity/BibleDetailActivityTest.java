/*
 * Opens BibleDetailActivity for one Bible version and checks what it lists and what a tapped
 * chapter does. Both tests build the same intent and wait with ScreenText until the chapter rows
 * are drawn, then read the screen text. The second test also taps a row and checks that the reader
 * is started with that chapter and that the playlist's current item is that chapter. The teardown
 * releases the player and clears PlaylistManager's static instance, because both outlive a single
 * test and the second test relies on nothing playing.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.home.bean.HomeChristianBean;
import com.daldalia.xradio.play.PlayManager;
import com.transsion.bean.LiveStreamInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ClickUtils;
import unnamed.PlaylistManager;

@RunWith(RobolectricTestRunner.class)
public class BibleDetailActivityTest {

    @After
    public void tearDown() throws ReflectiveOperationException {
        PlayManager.getInstance(RuntimeEnvironment.getApplication()).release();
        Field queue = PlaylistManager.class.getDeclaredField("instance"); // the tapped chapter stays the queue's
        queue.setAccessible(true);
        // The field is static, so the target object passed here is null.
        queue.set(null, null);
    }

    @Test
    public void showsTheVersionsFirstBookAndItsChapters() throws Exception {
        // CATEGORY_BOOK_ID 3 matches the id of the version bean, which is also 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BibleDetailActivity.class)
                .putExtra("CATEGORY_TITLE", "Bible").putExtra("CATEGORY_BOOK_ID", 3).putExtra("user_type", 1)
                .putExtra("BIBLE_CURRENT_VERSION", new HomeChristianBean.BookAlbumBean(3, "Bible", "KJV"));
        BibleDetailActivity activity = Robolectric.buildActivity(BibleDetailActivity.class, intent).setup().get();

        assertEquals("KJV", activity.titleView.getText().toString());
        // the version's first book is picked and its chapters listed
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Genesis 1", "Genesis 2");
        // Exodus 1 must be absent, because only the first book's chapters are listed and not those
        // of the book after it.
        assertTrue(text, text.contains("Genesis 1") && text.contains("Genesis 2") && !text.contains("Exodus 1"));
    }

    @Test
    public void aChapterTappedWithNothingPlayingOpensInTheReaderAndPlays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BibleDetailActivity.class)
                .putExtra("CATEGORY_TITLE", "Bible").putExtra("CATEGORY_BOOK_ID", 3).putExtra("user_type", 1)
                .putExtra("BIBLE_CURRENT_VERSION", new HomeChristianBean.BookAlbumBean(3, "Bible", "KJV"));
        BibleDetailActivity activity = Robolectric.buildActivity(BibleDetailActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        ScreenText.waitFor(screen, "Chapter Genesis 1");
        ArrayList<View> rows = new ArrayList<>();
        screen.findViewsWithText(rows, "Chapter Genesis 1", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        // The match may be a text view inside the row, so the loop climbs through the parents
        // until it reaches the view that holds the click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        while (ClickUtils.isFastClick()) { // an earlier test's tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.performClick();
        // Runs the work the tap posted, so the reader's start and the queue change are recorded
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertTrue("the reader opens", reader != null && ReaderActivity.class.getName().equals(reader.getComponent().getClassName()));
        assertEquals("Chapter Genesis 1", ((LiveStreamInfo) reader.getSerializableExtra("READER_CONTENT")).getTitle());
        assertEquals("Chapter Genesis 1", PlaylistManager.getInstance().getCurrentInfo().getTitle());
    }
}
