package com.daldalia.xradio.shows.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailNewActivityTest {

    @Test
    public void showsTheAlbumAndHidesItsActionsWhenItCannotBeFetched() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailNewActivity.class)
                .putExtra("albumId", 31).putExtra("albumName", "Morning talks")
                .putExtra("intent_key_root_from", "lib_record_pub_detail_pl");
        ShowDetailNewActivity activity = Robolectric.buildActivity(ShowDetailNewActivity.class, intent).setup().get();

        assertEquals("Morning talks", ((TextView) activity.findViewById(R.id.tv_album_title)).getText().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        View share = activity.findViewById(R.id.iv_share);
        for (int i = 0; i < 100 && share.getVisibility() == View.VISIBLE; i++) { // the server is out: the request fails
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, share.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_episode).getVisibility());
    }
}
