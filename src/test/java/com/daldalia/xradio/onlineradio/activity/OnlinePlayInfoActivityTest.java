package com.daldalia.xradio.onlineradio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.SignIn;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.transsion.bean.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ClickUtils;
import unnamed.PlaylistManager;
import unnamed.SpUtil;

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

    /** Signed in, a like on the station's player keeps it among the user's favourite stations, until it is unliked. */
    @Test
    public void aLikedStationIsListedAmongTheFavourites() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SignIn.as(app, "palm-open-52");
        try {
            LiveStreamInfo station = new LiveStreamInfo();
            station.setId(502);
            station.setLive(true);
            station.setTitle("Capital News 24");
            station.setResourceUrl(System.getProperty("xradio.api.base") + "/audio/station/502.wav");
            PlaylistManager.getInstance().setCurrentStreamInfo(station);
            OnlinePlayInfoActivity player = Robolectric.buildActivity(OnlinePlayInfoActivity.class,
                    new Intent(app, OnlinePlayInfoActivity.class).putExtra("intent_key_play_info", station)).setup().get();
            while (ClickUtils.isFastClick()) { // the last tap of an earlier test (kept process-wide) is no double tap of this one
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            player.findViewById(R.id.img_like).performClick();
            for (int i = 0; i < 100 && !SpUtil.getDefaultBoolean(app, "key_audio_id_502", false); i++) { // the server's answer
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            OnlineRadioFavouritesActivity favourites = Robolectric.buildActivity(OnlineRadioFavouritesActivity.class).setup().get();
            String text = ScreenText.waitFor(favourites.getWindow().getDecorView(), "Harbour FM", "Capital News 24");
            assertTrue(text, text.contains("Capital News 24"));

            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            player.findViewById(R.id.img_like).performClick(); // unliked, the favourites are as they were
            for (int i = 0; i < 100 && SpUtil.getDefaultBoolean(app, "key_audio_id_502", true); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(!SpUtil.getDefaultBoolean(app, "key_audio_id_502", true));
        } finally {
            SignIn.out(app);
        }
    }
}
