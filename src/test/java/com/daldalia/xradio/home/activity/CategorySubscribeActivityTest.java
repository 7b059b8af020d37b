package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
public class CategorySubscribeActivityTest {

    @Test
    public void showsTheNoNetworkViewWhenTheAlbumsCannotBeFetched() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySubscribeActivity.class)
                .putExtra("CATEGORY_TITLE", "Novels").putExtra("CATEGORY_TYPE", 6).putExtra("categoryId", 40)
                .putExtra("intent_key_root_from", "011/Novels");
        CategorySubscribeActivity activity = Robolectric.buildActivity(CategorySubscribeActivity.class, intent).setup().get();

        assertEquals("Novels", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(40, activity.categoryId);
        for (int i = 0; i < 100 && !activity.adapter.hasEmptyView(); i++) { // the server is out: the request fails
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(activity.getLoadErrorView(), activity.adapter.getEmptyLayout().getChildAt(0));
    }
}
