package com.transsion.fm.ugc.publish.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.transsion.fm.ugc.publish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another podcaster's profile (opened with the uploader's id and nickname, as an album's uploader row
 * does): it shows the nickname it was given and the default bio, with no upload button (that is only
 * on the user's own profile).
 */
@RunWith(RobolectricTestRunner.class)
public class UGCProfileActivityTest {

    @Test
    public void uploadersProfileShowsTheGivenNicknameWithoutUpload() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UGCProfileActivity.class)
                .putExtra("profileUploaderId", "u-42")
                .putExtra("profileNickname", "Aunt Mara's Kitchen");
        UGCProfileActivity activity = Robolectric.buildActivity(UGCProfileActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Aunt Mara's Kitchen", activity.getBinding().tvNickname.getText().toString());
        assertEquals(activity.getString(R.string.ugc_profile_bio_fallback), activity.getBinding().tvBio.getText().toString());
        assertEquals(View.GONE, activity.getBinding().tvUpload.getVisibility());
    }
}
