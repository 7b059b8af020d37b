package com.transsion.fm.download.page;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;
import com.transsion.fm.download.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "/downloads/manager" page (opened from the Me tab's downloads entry) hosts the download manager,
 * whose tab bar shows the "downloaded" and "downloading" tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    @Test
    public void showsTheDownloadedAndDownloadingTabs() throws Exception {
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();

        String downloaded = activity.getString(R.string.download_downloaded);
        String downloading = activity.getString(R.string.download_downloading);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, downloaded, downloading);
        assertTrue(text, text.contains(downloaded) && text.contains(downloading));
    }
}
