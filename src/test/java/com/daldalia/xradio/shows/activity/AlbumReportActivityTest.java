/*
 * Opens the report page for album 31 and waits for its reasons to load. It picks the first reason,
 * "Other", which needs a description, and checks the length counter and when submit becomes
 * enabled. It then submits and waits for the page to finish as proof the report was taken.
 */
package com.daldalia.xradio.shows.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumReportActivityTest {

    @Test
    public void showsTheReasonsAndSendsAReportOnceItsReasonIsDescribed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumReportActivity.class).putExtra("album_id", 31);
        AlbumReportActivity activity = Robolectric.buildActivity(AlbumReportActivity.class, intent).setup().get();
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Copyright infringement", "Offensive content");
        assertTrue(text, text.contains("Other") && text.contains("Copyright infringement") && text.contains("Offensive content"));

        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick(); // "Other" needs a description
        EditText remark = activity.findViewById(R.id.edit_detail);
        // "Too short" has 9 characters, so the counter shows 9 and submit stays disabled; "Wrong
        // cover" has 11 and enables it, so the required length is 10 or 11.
        remark.setText("Too short");
        assertEquals("9", ((TextView) activity.findViewById(R.id.tv_current_length)).getText().toString());
        assertFalse(activity.findViewById(R.id.tv_submit).isEnabled());
        remark.setText("Wrong cover");
        assertTrue(activity.findViewById(R.id.tv_submit).isEnabled());

        activity.findViewById(R.id.tv_submit).performClick();
        // Waits up to 100 rounds of 50 ms for the page to close after sending.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing()); // the report was taken
    }
}
