package com.daldalia.xradio.shows.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumReportActivityTest {

    @Test
    public void countsTheRemarkAndWaitsForAReasonBeforeSubmitting() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumReportActivity.class).putExtra("album_id", 31);
        AlbumReportActivity activity = Robolectric.buildActivity(AlbumReportActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edit_detail)).setText("Wrong cover");
        assertEquals("11", ((TextView) activity.findViewById(R.id.tv_current_length)).getText().toString());
        assertFalse(activity.findViewById(R.id.tv_submit).isEnabled()); // no reason picked yet
    }
}
