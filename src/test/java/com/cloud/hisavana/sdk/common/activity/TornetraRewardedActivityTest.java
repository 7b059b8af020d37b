/*
 * Starts the rewarded ad page with an empty ad through its launch lifecycle and checks that it has
 * not closed itself once the main looper's queued work has run.
 */
package com.cloud.hisavana.sdk.common.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The ad SDK's rewarded page shows the ad handed over to it. */
@RunWith(RobolectricTestRunner.class)
public class TornetraRewardedActivityTest {

    @Test
    public void anAdHandedOverStaysOnScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TornetraRewardedActivity.class)
                .putExtra("mAdBean", new AdsDTO());
        // The page must be declared in the manifest for the intent to resolve.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        TornetraRewardedActivity activity = Robolectric.buildActivity(TornetraRewardedActivity.class, intent).setup().get();
        // Posted work runs here, so a finish scheduled during launch would show in the check
        // below.
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
    }
}
