/*
 * Sends local broadcasts synchronously to the receiver owned by an interstitial buy-out slot. Each
 * one should reach a matching callback on the slot's listener. The filter is built from the slot's
 * own action getters, so the actions tested are whatever the slot reports. The material bean
 * travels under the "ad_max_ecpm_object" extra and the time under "display_timestamp".
 */
package com.transsion.ad.bidding.gemini;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adcallback.BiddingAdCallback;
import ads.bidding.BiddingBuyOutAdSlot;

/**
 * The buy-out ad screens' event broadcasts reach their slot's listener through the slot's
 * receiver: display (with the shown material), display time, close.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsBiddingBuyOutGeminiReceiverTest {

    @Test
    public void screenEventsReachTheSlotListener() {
        List<String> events = new ArrayList<>();
        BiddingBuyOutAdSlot slot = new BiddingBuyOutAdSlot(0); // the interstitial slot
        // The listener overrides only these three callbacks and turns each call into a string. The
        // order of entries in events therefore shows the order in which the receiver called them.
        slot.listener = new BiddingAdCallback() {
            @Override public void onBiddingWrapperAdDisplay(BiddingIntermediateMaterialBean bean) {
                events.add("display " + bean.getSceneId());
            }
            @Override public void onDisplayTimestamp(BiddingIntermediateMaterialBean bean, long timestamp) {
                events.add("shown at " + timestamp);
            }
            @Override public void onBiddingWrapperAdClose(BiddingIntermediateMaterialBean bean) {
                events.add("close " + bean.getSceneId());
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(slot.getDisplayAction());
        filter.addAction(slot.getDisplayTimestampAction());
        filter.addAction(slot.getCloseAction());
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // The test registers the slot's receiver itself with the application's
        // LocalBroadcastManager, so only actions in this filter reach it.
        broadcasts.registerReceiver(slot.receiver, filter);

        BiddingIntermediateMaterialBean material = new BiddingIntermediateMaterialBean();
        material.setSceneId("home_interstitial");
        // sendBroadcastSync delivers on the calling thread before it returns. events grows in step
        // with each send, and no looper idling is needed.
        broadcasts.sendBroadcastSync(new Intent(slot.getDisplayAction()).putExtra("ad_max_ecpm_object", material));
        broadcasts.sendBroadcastSync(new Intent(slot.getDisplayTimestampAction())
                .putExtra("ad_max_ecpm_object", material).putExtra("display_timestamp", 1765000000000L));
        broadcasts.sendBroadcastSync(new Intent(slot.getCloseAction()).putExtra("ad_max_ecpm_object", material));
        broadcasts.sendBroadcastSync(new Intent("com.transsion.ad.bidding.video.display")); // another slot's event

        // The broadcast with the foreign action is outside the filter, so the list holds exactly
        // three entries. The timestamp arrives unchanged as the same long value that was sent.
        assertEquals(List.of("display home_interstitial", "shown at 1765000000000", "close home_interstitial"), events);
    }
}
