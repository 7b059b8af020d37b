package com.transsion.fm.ugc.publish.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.transsion.fm.ugc.publish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The "sounds" tab of the user's own podcasts page (second page of the profile pager): with no sounds
 * to list (online) it shows the host's empty state with the "upload sound" action.
 */
@RunWith(RobolectricTestRunner.class)
public class UGCProfileSoundFragmentTest {

    @Test
    public void ownEmptySoundTabOffersToUploadASound() throws Exception {
        // Online (Robolectric's default network lacks the internet capability, which reads as offline).
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        UGCProfileActivity activity = Robolectric.buildActivity(UGCProfileActivity.class).setup().get();
        activity.getBinding().viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        UGCProfileSoundFragment tab = null;
        for (int i = 0; i < 100 && (tab == null || !tab.isEmptyState); i++) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof UGCProfileSoundFragment) {
                    tab = (UGCProfileSoundFragment) f;
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(tab);
        assertEquals(View.VISIBLE, tab.getBinding().hostGroup.getVisibility());
        assertEquals(View.GONE, tab.getBinding().recyclerView.getVisibility());
        assertEquals(activity.getString(R.string.ugc_action_upload_sound), tab.getBinding().hostAction.getText().toString());
    }
}
