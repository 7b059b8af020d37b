/*
 * Starts the classify screen with a parent id, name and radio count in its intent. It checks that
 * the title bar repeats the name and count, then polls the station list until rows arrive. Finally
 * it checks which stations are in this category and which are left out.
 */
package com.daldalia.xradio.onlineradio.activity;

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
public class OnlineRadioClassifyActivityTest {

    @Test
    public void showsTheCategoryAndItsRadios() throws Exception {
        // The extra keys must match the ones the activity reads. The count goes in as the int 12,
        // so the title-count view must show the string "12".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineRadioClassifyActivity.class)
                .putExtra("PARAM_PARENT_ID", 7L).putExtra("PARAM_PARENT_NAME", "Jazz").putExtra("PARAM_RADIO_COUNT", 12);
        OnlineRadioClassifyActivity activity = Robolectric.buildActivity(OnlineRadioClassifyActivity.class, intent).setup().get();

        assertEquals("Jazz", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.title_bar_title_count)).getText().toString());
        String text = "";
        // Polls at most 100 times, 50 ms apart, which gives the list about five seconds. Each pass
        // idles the main looper so posted UI work runs before the list's text is read again.
        for (int i = 0; i < 100 && !text.contains("Harbour FM"); i++) { // from the content server's stand-in
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            text = ScreenText.of(activity.findViewById(R.id.online_radio_list));
        }
        // Capital News 24 must be absent, so a list that ignored the parent id and showed every
        // station fails here.
        assertTrue(text, text.contains("Harbour FM") && text.contains("Sahel Voices") && !text.contains("Capital News 24"));
    }
}
