package com.daldalia.xradio.rank;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {

    @Test
    public void showsTheNoNetworkViewWhenTheRankCannotBeFetched() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class)
                .putExtra("intent_key_root_from", "032/Top").putExtra("rank_list_title", "Top").putExtra("rankId", 4);
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();

        for (int i = 0; i < 100 && !activity.adapter.hasEmptyView(); i++) {
            Thread.sleep(50); // the server is out: the request fails
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(activity.getLoadErrorView(), activity.adapter.getEmptyLayout().getChildAt(0));
    }
}
