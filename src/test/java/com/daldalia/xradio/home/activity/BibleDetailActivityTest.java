package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.HomeChristianBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BibleDetailActivityTest {

    @Test
    public void showsTheVersionAndNoDataWhenTheBookCannotBeFetched() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BibleDetailActivity.class)
                .putExtra("CATEGORY_TITLE", "Bible").putExtra("CATEGORY_BOOK_ID", 2).putExtra("user_type", 1)
                .putExtra("BIBLE_CURRENT_VERSION", new HomeChristianBean.BookAlbumBean(3, "Bible", "KJV"));
        BibleDetailActivity activity = Robolectric.buildActivity(BibleDetailActivity.class, intent).setup().get();

        assertEquals("KJV", activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.titleView.getVisibility());
        View albums = activity.findViewById(R.id.ll_bible);
        for (int i = 0; i < 100 && albums.getVisibility() == View.VISIBLE; i++) { // the server is out: the request fails
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.INVISIBLE, albums.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
    }
}
