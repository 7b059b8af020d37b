/*
 * Robolectric test of the downloads screen. A three-byte .aac file is written to the FM recording
 * directory before the screen starts, and the FM page must count it as one recording, next to the
 * page of downloaded shows. Selecting all recordings must show the selection bar with its
 * select-all box ticked.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.DownloadTaskUtils;
import unnamed.FmFragment;
import unnamed.FmRecorder;

@RunWith(RobolectricTestRunner.class)
public class LibraryDownloadActivityTest {

    @Test
    public void showsTheDownloadedShowsAndTheFmRecordings() throws Exception {
        // The directory is created first, because the file cannot be opened for writing inside a
        // missing directory.
        File dir = new File(FmRecorder.getRadioRecordDir());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "FM 98.5 morning.aac"))) {
            out.write(new byte[]{1, 2, 3});
        }

        LibraryDownloadActivity activity = Robolectric.buildActivity(LibraryDownloadActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ViewPager pager = activity.findViewById(R.id.download_view_pager);
        // There must be two pages: downloaded shows first, then FM recordings.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(activity.fragments.get(0) instanceof DownloadTaskUtils);
        FmFragment fm = activity.fmFragment;
        // reload() is called directly so that the count reflects the directory as it stands after
        // the file was written.
        fm.reload();
        assertEquals(1, fm.getDataSize());

        // selecting every recording shows the selection bar with its count
        fm.selectAll(true);
        // selectAll(true) alone must reach the screen, showing the selection group and ticking its
        // box.
        assertEquals(android.view.View.VISIBLE, activity.selectedGroup.getVisibility());
        assertTrue(activity.selectAllCheck.isChecked());
    }
}
