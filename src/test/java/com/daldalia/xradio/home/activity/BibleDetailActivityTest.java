package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.home.bean.HomeChristianBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BibleDetailActivityTest {

    @Test
    public void showsTheVersionsFirstBookAndItsChapters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BibleDetailActivity.class)
                .putExtra("CATEGORY_TITLE", "Bible").putExtra("CATEGORY_BOOK_ID", 3).putExtra("user_type", 1)
                .putExtra("BIBLE_CURRENT_VERSION", new HomeChristianBean.BookAlbumBean(3, "Bible", "KJV"));
        BibleDetailActivity activity = Robolectric.buildActivity(BibleDetailActivity.class, intent).setup().get();

        assertEquals("KJV", activity.titleView.getText().toString());
        // the version's first book is picked and its chapters listed
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Genesis 1", "Genesis 2");
        assertTrue(text, text.contains("Genesis 1") && text.contains("Genesis 2") && !text.contains("Exodus 1"));
    }
}
