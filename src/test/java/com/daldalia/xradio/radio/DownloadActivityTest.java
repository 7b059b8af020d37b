package com.daldalia.xradio.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldalia.xradio.R;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @After
    public void clearStore() {
        DownloadManager.getInstance().clear();
    }

    @Test
    public void listsTheDownloadedAlbumsAndEntersEditMode() {
        for (int itemId = 1; itemId <= 2; itemId++) {
            LiveStreamInfo episode = new LiveStreamInfo();
            episode.setAlbumId(7);
            episode.setAlbumItemId(itemId);
            episode.setAlbumName("Morning talks");
            Progress progress = new Progress();
            progress.tag = "t" + itemId;
            progress.status = Progress.FINISH;
            progress.totalSize = 100;
            progress.extra1 = episode;
            DownloadManager.getInstance().replace(progress);
        }
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        assertEquals(1, activity.albumFragment.getDataSize());

        activity.findViewById(R.id.iv_edit).performClick();
        assertEquals(1, activity.albumFragment.getEditMode());
    }
}
