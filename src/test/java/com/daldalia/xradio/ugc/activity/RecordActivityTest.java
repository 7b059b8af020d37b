package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void opensReadyToRecordForTheAlbum() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class)
                .putExtra("albumId", 9).putExtra("albumTitle", "My album");
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();

        assertEquals(9, activity.albumId);
        assertNotNull(activity.findViewById(R.id.wave_line_layout)); // the wave view came out of its stub
        assertTrue(activity.noiseSwitch.isChecked());
        activity.noiseSwitch.setChecked(false);
        assertFalse(activity.recorder.getConfig().isReductionNoise());

        activity.onBackPressed(); // under five seconds: nothing to keep
        assertTrue(activity.isFinishing());
    }
}
