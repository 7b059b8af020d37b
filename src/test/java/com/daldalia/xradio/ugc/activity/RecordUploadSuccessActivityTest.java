/*
 * Opens the upload success screen with a ShareDetailBean extra. It checks that the screen shows
 * the episode title, and that the look button opens the album page with the album's id and name
 * and then closes.
 */
package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.ShareDetailBean;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordUploadSuccessActivityTest {

    @Test
    public void showsTheUploadAndLeadsToItsAlbum() {
        ShareDetailBean album = new ShareDetailBean();
        album.setAlbumId(31);
        album.setAlbumTitle("Morning talks");
        album.setAlbumItemTitle("Episode one");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordUploadSuccessActivity.class)
                .putExtra("ALBUM_INFO", album);
        RecordUploadSuccessActivity activity = Robolectric.buildActivity(RecordUploadSuccessActivity.class, intent)
                .setup().get();

        // tv_album_title shows the episode title from albumItemTitle, not the album's own title.
        assertEquals("Episode one", ((TextView) activity.findViewById(R.id.tv_album_title)).getText().toString());
        activity.findViewById(R.id.btn_look).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowDetailNewActivity.class.getName(), next.getComponent().getClassName());
        // The album id and title are carried on as the albumId and albumName extras.
        assertEquals(31, next.getIntExtra("albumId", 0));
        assertEquals("Morning talks", next.getStringExtra("albumName"));
        // The success screen finishes itself after handing off to the album page.
        assertTrue(activity.isFinishing());
    }
}
