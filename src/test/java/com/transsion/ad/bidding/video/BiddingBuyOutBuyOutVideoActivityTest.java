/*
 * Opens a buy-out video activity with a material bean holding one plan and one video material. It
 * watches the local broadcasts sent on the slot's display and rewarded actions. After the first
 * idle, the title, button text and countdown label must come from the AdMaterialList and MbAdVideo
 * fields, and only the display action has been sent. Advancing the looper well past the countdown
 * must then produce the rewarded broadcast.
 */
package com.transsion.ad.bidding.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.transsion.ad.R;
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean;
import com.transsion.ad.monopoly.model.AdMaterialList;
import com.transsion.ad.monopoly.model.AdPlans;
import com.transsion.ad.monopoly.model.MbAdVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.bidding.BiddingBuyOutAdSlot;

/**
 * The buy-out video ad shows the winning plan's material, counts down, and at the end tells its
 * slot the reward is earned.
 */
@RunWith(RobolectricTestRunner.class)
public class BiddingBuyOutBuyOutVideoActivityTest {

    @Test
    public void showsTheMaterialAndRewardsAtTheEnd() {
        BiddingBuyOutAdSlot slot = new BiddingBuyOutAdSlot(2); // a video slot opens this screen
        Context app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(slot.getDisplayAction());
        filter.addAction(slot.getRewardedAction());
        // Records the full action strings, so the assertions can compare them directly with the
        // slot's getters.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        }, filter);

        AdPlans plan = new AdPlans();
        // A 30-second video: the countdown runs for its length.
        MbAdVideo video = new MbAdVideo("https://ads.example/v1.mp4", 720, 1280, null, null, 30, null, null, null, null, null, null);
        // The first string is expected in tvAdTitle and the fourth in tvAdBtn. The video sits in
        // the ninth position.
        plan.setAdMaterialList(List.of(new AdMaterialList("Stories for the road", "m1", "Free audiobooks every week",
                "Listen now", null, null, null, null, video, false, null, null, null)));
        BiddingIntermediateMaterialBean material = new BiddingIntermediateMaterialBean();
        material.setPlans(plan);
        // The intent's component comes from the slot, while Robolectric builds the class passed to
        // buildActivity below. The display, rewarded and close action extras all come from the
        // same slot.
        Intent intent = new Intent(app, slot.getActivityClass())
                .putExtra("ad_max_ecpm_object", material)
                .putExtra("action_display", slot.getDisplayAction())
                .putExtra("action_rewarded", slot.getRewardedAction())
                .putExtra("action_close", slot.getCloseAction());
        BiddingBuyOutBuyOutVideoActivity activity =
                Robolectric.buildActivity(BiddingBuyOutBuyOutVideoActivity.class, intent).setup().get();
        // Idles once so work posted during setup runs before the views and events are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Stories for the road", ((TextView) activity.findViewById(R.id.tvAdTitle)).getText().toString());
        assertEquals("Listen now", ((TextView) activity.findViewById(R.id.tvAdBtn)).getText().toString());
        // The 30 from the video's duration field is shown with an "s" suffix.
        assertEquals("30s", ((TextView) activity.findViewById(R.id.tvCd)).getText().toString());
        assertEquals(List.of(slot.getDisplayAction()), events);

        // 61 seconds is more than twice the 30-second countdown, which leaves room for any delay
        // after it before the reward is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Uses contains instead of equality, so other broadcasts may arrive as well. The message
        // prints the whole list on failure.
        assertTrue(events.toString(), events.contains(slot.getRewardedAction()));
    }
}
