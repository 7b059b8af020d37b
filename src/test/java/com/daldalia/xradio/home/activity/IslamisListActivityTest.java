/*
 * Opens the chapter list with a title, book id and user type in its intent, then checks the title
 * bar and the chapters loaded for book 3.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IslamisListActivityTest {

    @Test
    public void showsTheBookTitleAndItsChapters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IslamisListActivity.class)
                .putExtra("CATEGORY_TITLE", "Quran").putExtra("CATEGORY_BOOK_ID", 3).putExtra("user_type", 2);
        IslamisListActivity activity = Robolectric.buildActivity(IslamisListActivity.class, intent).setup().get();

        assertEquals("Quran", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Al-Fatiha");
        assertTrue(text, text.contains("Al-Fatiha"));
        // The adapter is read directly, so the count covers rows that may not be on screen.
        assertEquals(2, activity.adapter.getData().size()); // and Al-Baqarah
    }
}
