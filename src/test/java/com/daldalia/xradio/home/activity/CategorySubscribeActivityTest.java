/*
 * Opens CategorySubscribeActivity for a book category and checks three things: the title bar, the
 * albums drawn once the server's answer arrives, and the adapter's count. The intent gives
 * CATEGORY_TYPE 6 and categoryId 12, and a count of two confirms that only this category's albums
 * were loaded.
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
public class CategorySubscribeActivityTest {

    @Test
    public void showsTheAlbumsOfTheBookCategory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySubscribeActivity.class)
                .putExtra("CATEGORY_TITLE", "Classic Novels").putExtra("CATEGORY_TYPE", 6).putExtra("categoryId", 12)
                .putExtra("intent_key_root_from", "011/Classic Novels");
        CategorySubscribeActivity activity = Robolectric.buildActivity(CategorySubscribeActivity.class, intent).setup().get();

        assertEquals("Classic Novels", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        // waitFor runs the main looper until the album title shows, for up to 10 s; the
        // description is then checked in the same text.
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "The Long Voyage");
        assertTrue(text, text.contains("The Long Voyage") && text.contains("A sailor's year at sea"));
        assertEquals(2, activity.adapter.getData().size()); // and Winter Letters; not another category's albums
    }
}
