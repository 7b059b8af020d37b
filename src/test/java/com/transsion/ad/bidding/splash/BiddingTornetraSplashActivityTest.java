/*
 * Launches the splash activity with a scene stored in the AlbumLoadResult holder under "launch".
 * It then checks the logo layout, deferred finishing and removal of the scene on destroy. The
 * activity finds the scene through the "key_scene_id" extra, so the put into the holder must come
 * before the activity is built. The second test builds the activity with no extra at all and
 * checks that skip still finishes it.
 */
package com.transsion.ad.bidding.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tornetra.mediation.ad.TSplashAd;
import com.transsion.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lookup.SceneLookup;
import scene.AlbumLoadResult;

/** The Tornetra splash screen shows its scene's ad with the logo and ends when the time runs out. */
@RunWith(RobolectricTestRunner.class)
public class BiddingTornetraSplashActivityTest {

    @Test
    public void showsTheSceneAndFinishesWhenTimeRunsOut() {
        // The scene pairs the id with a TSplashAd and a layout resource. This is the layout whose
        // flAdContainer the test later finds inside the splash view.
        AlbumLoadResult scene = new AlbumLoadResult("launch", new TSplashAd(), R.layout.activity_bidding_buy_out_interstitial_action_layout);
        AlbumLoadResult.lazyHolder.getValue().put("launch", scene);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiddingTornetraSplashActivity.class)
                .putExtra("key_scene_id", "launch");
        ActivityController<BiddingTornetraSplashActivity> controller =
                Robolectric.buildActivity(BiddingTornetraSplashActivity.class, intent).setup();
        BiddingTornetraSplashActivity activity = controller.get();

        // The logo layout goes into the splash view.
        assertEquals(1, activity.binding.splashAd.getChildCount());
        assertNotNull(activity.binding.splashAd.getChildAt(0).findViewById(R.id.flAdContainer));

        // Time running out while stopped waits for the next resume.
        controller.pause().stop();
        activity.onTimeReach();
        assertFalse(activity.isFinishing());
        // Resuming again carries out the finish that was held back, so isFinishing only turns true
        // after this resume.
        controller.restart().start().resume();
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        // Once the activity is destroyed, SceneLookup.find returns null for "launch".
        assertNull(SceneLookup.find("launch"));
    }

    @Test
    public void skipFinishesAtOnce() {
        BiddingTornetraSplashActivity activity = Robolectric.buildActivity(BiddingTornetraSplashActivity.class).setup().get();
        // With no scene id extra, splashScene stays null, and onClick must still finish the
        // activity without it.
        assertNull(activity.splashScene);
        activity.onClick();
        assertTrue(activity.isFinishing());
    }
}
