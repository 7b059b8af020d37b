package com.transsion.fm.ugc.publish.album;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.daldalia.xradio.ScreenText;
import com.transsion.fm.ugc.publish.dialog.UGCOptionPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The create-album form's category row opens a picker of the categories the server offers. */
@RunWith(RobolectricTestRunner.class)
public class AlbumEditorActivityTest {

    @Test
    public void categoryRowPicksFromTheServersCategories() throws Exception {
        // Online (Robolectric's default network lacks the internet capability, which reads as offline).
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        AlbumEditorActivity activity = Robolectric.buildActivity(AlbumEditorActivity.class).setup().get();

        activity.getBinding().categoryLayout.performClick();
        UGCOptionPickerDialog picker = null;
        for (int i = 0; i < 200 && picker == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof UGCOptionPickerDialog) {
                    picker = (UGCOptionPickerDialog) f;
                }
            }
        }
        assertNotNull(picker);
        String text = ScreenText.waitFor(picker.requireDialog().getWindow().getDecorView(), "News", "Stories");
        assertTrue(text, text.contains("News") && text.contains("Stories"));
    }
}
