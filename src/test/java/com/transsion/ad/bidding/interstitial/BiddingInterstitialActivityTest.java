/*
 * Launches the buy-out interstitial activities with extras that name the broadcast actions they
 * report on. Their countdowns are driven by advancing Robolectric's main looper clock. A receiver
 * registered before each test records the last dot-separated segment of every action it gets, in
 * arrival order. The intent helper can also add an empty Bundle as the material, and the last test
 * leaves it out to reach the error path.
 */
package com.transsion.ad.bidding.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.transsion.ad.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The interstitial screens count down, then show their close controls and report to the slot. */
@RunWith(RobolectricTestRunner.class)
public class BiddingInterstitialActivityTest {
    /**
     * Filled by the receiver in listen. JUnit 4 creates a new test instance for each test method,
     * so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void listen() {
        IntentFilter filter = new IntentFilter();
        for (String event : new String[] {"display", "close", "show_error"}) {
            filter.addAction("com.transsion.ad.bidding.interstitial." + event);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Keeps only the text after the last '.', so an action ending in
                // ".interstitial.close" is stored as "close".
                events.add(intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1));
            }
        }, filter);
    }

    /**
     * Builds the launch intent. Each action extra holds the same action string the receiver
     * listens for, so broadcasts the screen sends on those actions end up in events.
     */
    private Intent intent(Class<?> screen, boolean withMaterial) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String event : new String[] {"display", "close", "show_error"}) {
            intent.putExtra("action_" + event, "com.transsion.ad.bidding.interstitial." + event);
        }
        if (withMaterial) {
            // With this extra present the screens go down the display path. Without it, as the
            // last test shows, they report show_error and finish.
            intent.putExtra("ad_max_ecpm_object", new Bundle());
        }
        return intent;
    }

    @Test
    public void halfScreenCountsDownThenOffersCancel() {
        // setup runs create, start, postCreate, resume and visible, so the countdown has already
        // started before the first checks.
        ActivityController<BiddingBuyOutBuyOutInterstitialHalfScreenActivity> controller = Robolectric.buildActivity(
                BiddingBuyOutBuyOutInterstitialHalfScreenActivity.class,
                intent(BiddingBuyOutBuyOutInterstitialHalfScreenActivity.class, true)).setup();
        BiddingBuyOutBuyOutInterstitialHalfScreenActivity activity = controller.get();
        TextView countdown = activity.findViewById(R.id.tvCountDown);
        // No scene config is stored, so the countdown is the default 5 seconds.
        assertEquals("5", countdown.getText().toString());
        // The close text stays hidden while the countdown is running.
        assertEquals(View.GONE, activity.findViewById(R.id.tvCloseAd).getVisibility());

        // Advancing the paused main looper by 6 seconds runs every task posted within that window.
        // That is one second past the 5-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCloseAd).getVisibility());
        assertEquals(View.GONE, countdown.getVisibility());

        activity.findViewById(R.id.tvCloseAd).performClick();
        assertTrue(activity.isFinishing());
        // The events are read only after destroy and a looper idle, so queued work from the click
        // or from teardown has run. By then display from startup and close are both expected.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("display", "close"), events);
    }

    @Test
    public void autoFullScreenShowsControlsAfterCountdown() {
        BiddingBuyOutInterstitialAutoFullScreenActivity activity = Robolectric.buildActivity(
                BiddingBuyOutInterstitialAutoFullScreenActivity.class,
                intent(BiddingBuyOutInterstitialAutoFullScreenActivity.class, true)).setup().get();
        // flContain must exist in the auto full-screen layout, and the close container stays
        // hidden during the countdown.
        assertNotNull(activity.findViewById(R.id.flContain));
        assertEquals(View.GONE, activity.findViewById(R.id.flCloseContainer).getVisibility());

        // The same 6 seconds as in the half-screen test, one past the default 5-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flCloseContainer).getVisibility());
        activity.findViewById(R.id.flCloseContainer).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoFullScreenCloseButtonFinishes() {
        BiddingBuyOutInterstitialAutoFullScreenActivity activity = Robolectric.buildActivity(
                BiddingBuyOutInterstitialAutoFullScreenActivity.class,
                intent(BiddingBuyOutInterstitialAutoFullScreenActivity.class, true)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After the countdown, ivClose also finishes the activity. The previous test covers the
        // click on flCloseContainer.
        activity.findViewById(R.id.ivClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionDialogShowsCloseAfterItsDelay() {
        BiddingBuyOutInterstitialActionActivity activity = Robolectric.buildActivity(
                BiddingBuyOutInterstitialActionActivity.class,
                intent(BiddingBuyOutInterstitialActionActivity.class, true).putExtra("scene_id", "unknown")).setup().get();
        // The view is looked up before idling, and the same reference is checked after the looper
        // has run the zero-delay task.
        View close = activity.findViewById(R.id.ivClose);
        // Without a scene config the close delay is 0 seconds, so the close button is back by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutMaterialReportsShowErrorAndFinishes() {
        BiddingBuyOutBuyOutInterstitialHalfScreenActivity activity = Robolectric.buildActivity(
                BiddingBuyOutBuyOutInterstitialHalfScreenActivity.class,
                intent(BiddingBuyOutBuyOutInterstitialHalfScreenActivity.class, false)).setup().get();
        // Idling lets any posted finish or broadcast run before the checks. Only show_error is
        // recorded, so no display event is sent when the material extra is missing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(List.of("show_error"), events);
    }
}
