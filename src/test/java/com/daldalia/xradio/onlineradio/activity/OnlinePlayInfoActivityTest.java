package com.daldalia.xradio.onlineradio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.transsion.bean.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PlaylistManager;

@RunWith(RobolectricTestRunner.class)
public class OnlinePlayInfoActivityTest {

    @Test
    public void showsTheStationInThePlayer() {
        LiveStreamInfo station = new LiveStreamInfo();
        station.setId(12);
        station.setLive(true);
        station.setTitle(" Jazz FM ");
        station.setDescription("Smooth all night");
        station.setResourceUrl("http://127.0.0.1:9/jazz");
        PlaylistManager.getInstance().setCurrentStreamInfo(station); // the list played it before opening this page
        AnalyticsInfo analytics = new AnalyticsInfo();
        analytics.from = "home";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePlayInfoActivity.class)
                .putExtra("intent_key_play_info", station).putExtra("intent_key_analytic_info", analytics);
        OnlinePlayInfoActivity activity = Robolectric.buildActivity(OnlinePlayInfoActivity.class, intent).setup().get();

        assertEquals("Jazz FM", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_des).getVisibility());
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
