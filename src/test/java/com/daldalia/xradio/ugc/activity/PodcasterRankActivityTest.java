/*
 * Opens the podcaster ranking with a title and rank id in its intent. It checks the title bar at
 * once, then the podcaster names that arrive later from the server.
 */
package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PodcasterRankActivityTest {

    @Test
    public void showsTheRankTitleAndItsPodcasters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcasterRankActivity.class)
                .putExtra("rankTitle", "Top podcasters").putExtra("rankId", 3);
        PodcasterRankActivity activity = Robolectric.buildActivity(PodcasterRankActivity.class, intent).setup().get();

        // The title comes straight from the rankTitle extra, so it is there right after setup,
        // before any server reply.
        assertEquals("Top podcasters", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Waits until a podium name and a list name appear, then checks the returned text for all
        // four.
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "City Radio", "Night Owl Tales");
        // the first three on the podium, the rest in the list below
        assertTrue(text, text.contains("City Radio") && text.contains("Story House") && text.contains("Harbour Voices")
                && text.contains("Night Owl Tales"));
    }
}
