/*
 * Opens the interstitial ad page with an empty ad and reads its on-screen text. It then advances
 * the main looper's clock to check that the close button is disabled and ignored during the count,
 * and that it finishes the page once the count ends.
 */
package com.cloud.hisavana.sdk.common.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cloud.hisavana.sdk.R;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The ad SDK's interstitial page counts down before its close button takes a tap. */
@RunWith(RobolectricTestRunner.class)
public class TAdInterstitialActivityTest {

    @Test
    public void closeWorksOnceTheCountEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TAdInterstitialActivity.class)
                .putExtra("mAdBean", new AdsDTO());
        // Fails early if the manifest does not declare the activity, before any lifecycle runs.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        TAdInterstitialActivity activity = Robolectric.buildActivity(TAdInterstitialActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        View close = activity.findViewById(R.id.interstitial_close);

        String text = ScreenText.of(root);
        // At the start the count reads 5 on the line above Close and the closing hint is shown;
        // the text is passed as the message, so a failure prints it.
        assertTrue(text, text.contains("\n  5\n  Close") && text.contains("closed when the count ends"));
        assertFalse(close.isEnabled());
        close.performClick();
        assertFalse(activity.isFinishing());

        // Advancing the clock 5 seconds runs the count out: the button is enabled, and neither the
        // hint nor a 1 is left on screen.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        text = ScreenText.of(root);
        assertTrue(close.isEnabled());
        assertFalse(text, text.contains("closed when the count ends") || text.contains("\n  1\n"));
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
