/*
 * Tests FmUtils through its Kotlin singleton INSTANCE. A save followed by a read brings back the
 * frequency in MHz, the playing flag and the station name. The parsers turn record duration text
 * into seconds and size text into a number.
 */
package com.transsion.fm.radio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.transsion.fm.radio.bean.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FmUtilsTest {

    @Test
    public void playbackStateIsSavedRestoredAndCleared() {
        LiveStreamInfo info = new LiveStreamInfo().setFrequency(985).setStationName("Station");
        FmUtils.INSTANCE.savePlaybackState(info, 98.5f, true);

        PlaybackSnapshot snapshot = FmUtils.INSTANCE.readPlaybackSnapshot();
        assertEquals(98.5f, snapshot.getFrequencyMHz(), 0.001f);
        assertTrue(snapshot.isPlaying());
        assertEquals("Station", snapshot.getPlayInfo().getStationName());

        // No station, no frequency and not playing clears the stored state.
        FmUtils.INSTANCE.savePlaybackState(null, 0f, false);
        // After the clearing save, the read returns null rather than an empty snapshot.
        assertNull(FmUtils.INSTANCE.readPlaybackSnapshot());
    }

    @Test
    public void recordDurationsAndSizesAreParsed() {
        // Hours, minutes and seconds: 4*3600 + 20*60 + 6 = 15606. A minutes field of 61 is out of
        // range, so the next line expects 0.
        assertEquals(15606L, FmUtils.INSTANCE.parseDuration("04:20:06"));
        assertEquals(0L, FmUtils.INSTANCE.parseDuration("04:61:06"));
        // "2MB" gives 2 * 1024 = 2048, and a number with no unit gives 0.
        assertEquals(2048.0, FmUtils.INSTANCE.parseFileSize("2MB"), 0.001);
        assertEquals(0.0, FmUtils.INSTANCE.parseFileSize("12"), 0.001);
    }
}
