package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PodcasterRankActivityTest {

    @Test
    public void showsTheRankTitleAndTheErrorViewWhenTheRankCannotBeFetched() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcasterRankActivity.class)
                .putExtra("rankTitle", "Top podcasters").putExtra("rankId", 3);
        PodcasterRankActivity activity = Robolectric.buildActivity(PodcasterRankActivity.class, intent).setup().get();

        assertEquals("Top podcasters", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        BaseQuickAdapter<?, ?> list =
                (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.podcaster_rank_list)).getAdapter();
        assertEquals(1, list.getHeaderLayoutCount());
        for (int i = 0; i < 100 && !list.hasEmptyView(); i++) { // the server is out: the request fails
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getEmptyLayout().getChildAt(0) instanceof RvErrorView);
    }
}
