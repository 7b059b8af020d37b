package com.daldalia.xradio.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CommentListFragment;

@RunWith(RobolectricTestRunner.class)
public class PlayInfoCommentActivityTest {

    @Test
    public void showsTheCountAndTheItemsComments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayInfoCommentActivity.class)
                .putExtra("item_id", 88).putExtra("title", 12).putExtra("from", "home");
        PlayInfoCommentActivity activity = Robolectric.buildActivity(PlayInfoCommentActivity.class, intent).setup().get();

        TextView count = activity.findViewById(R.id.tv_bar_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("12", count.getText().toString());
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof CommentListFragment);
        assertEquals(88, page.requireArguments().getInt("ITEM_ID"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
