package com.daldalia.xradio.play;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.ShareDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePictureActivityTest {

    @Test
    public void anEpisodeGetsTheEpisodeCard() {
        ShareDetailBean detail = new ShareDetailBean();
        detail.setAlbumTitle("Morning talks");
        detail.setAlbumItemTitle("Episode one");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePictureActivity.class)
                .putExtra("content_type", 1).putExtra("album_detail", detail)
                .putExtra("share_link", "https://m.sample-radio.example/album-item?albumItemId=3");
        SharePictureActivity activity = Robolectric.buildActivity(SharePictureActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_episode_content_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_album_content_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_hide_count).getVisibility());
        assertEquals("Episode one", ((TextView) activity.findViewById(R.id.tv_episode_name)).getText().toString());
        assertEquals("Morning talks", ((TextView) activity.findViewById(R.id.tv_episode_album_name)).getText().toString());
        assertEquals(activity.findViewById(R.id.iv_episode_scan), activity.getScanImage());
    }
}
