package com.transsion.fm.ugc.publish.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A podcaster's profile (opened with the uploader's id and nickname, as an album's uploader row does):
 * the header shows the server's profile of that user (nickname, bio, listeners) over the nickname it
 * was given, the collections tab that user's albums, and there is no upload button (that is only on
 * the user's own profile).
 */
@RunWith(RobolectricTestRunner.class)
public class UGCProfileActivityTest {

    @Test
    public void uploadersProfileShowsTheServersProfileAndCollections() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UGCProfileActivity.class)
                .putExtra("profileUploaderId", "u-11")
                .putExtra("profileNickname", "Someone");
        UGCProfileActivity activity = Robolectric.buildActivity(UGCProfileActivity.class, intent).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "City Radio", "Morning Talk");
        assertTrue(text, text.contains("City Radio"));
        assertTrue(text, text.contains("Talk from the city, every morning"));
        assertTrue(text, text.contains("1.5K"));
        assertTrue(text, text.contains("Morning Talk"));
        assertEquals(View.GONE, activity.getBinding().tvUpload.getVisibility());
    }
}
