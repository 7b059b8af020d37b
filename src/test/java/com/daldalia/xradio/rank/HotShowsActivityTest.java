/*
 * Opens the hot shows page with intent_key_root_from set to 2. It checks that this gives the live
 * updates title and that, once the server responds, the page lists the two expected episode
 * titles.
 */
package com.daldalia.xradio.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotShowsActivityTest {

    @Test
    public void liveUpdatesShowTheEpisodesTheServerHolds() throws Exception {
        // The test expects the integer 2 in this extra to pick the live updates variant, as the
        // title assert checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotShowsActivity.class)
                .putExtra("intent_key_root_from", 2);
        HotShowsActivity activity = Robolectric.buildActivity(HotShowsActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.live_updates),
                ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        String text = "";
        // Rereads the whole decor view each round for up to 100 rounds of 50 ms; only the first
        // title ends the wait, and the second is checked afterwards.
        for (int i = 0; i < 100 && !text.contains("Monday headlines"); i++) { // from the content server's stand-in
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            text = ScreenText.of(activity.getWindow().getDecorView());
        }
        assertTrue(text, text.contains("Monday headlines") && text.contains("The lighthouse keeper"));
    }
}
