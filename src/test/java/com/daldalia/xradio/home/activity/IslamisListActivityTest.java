package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IslamisListActivityTest {

    @Test
    public void showsTheBookTitleAndNoDataWhenTheListCannotBeFetched() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IslamisListActivity.class)
                .putExtra("CATEGORY_TITLE", "Hadith").putExtra("CATEGORY_BOOK_ID", 3).putExtra("user_type", 2);
        IslamisListActivity activity = Robolectric.buildActivity(IslamisListActivity.class, intent).setup().get();

        assertEquals("Hadith", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(3, activity.categoryBookId);
        for (int i = 0; i < 100 && !activity.adapter.hasEmptyView(); i++) { // the server is out: the request fails
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.adapter.hasEmptyView());
    }
}
