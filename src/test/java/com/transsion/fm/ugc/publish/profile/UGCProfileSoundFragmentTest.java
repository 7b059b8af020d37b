package com.transsion.fm.ugc.publish.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import com.daldalia.xradio.ScreenText;
import com.transsion.base.widgets.dialog.TRDialog;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The "sounds" tab of a podcaster's page (second page of the profile pager) lists that user's sounds;
 * deleting one through its overflow's confirm dialog takes it off the list, and the page opened again
 * doesn't list it either.
 */
@RunWith(RobolectricTestRunner.class)
public class UGCProfileSoundFragmentTest {

    @Test
    public void listsTheSoundsAndADeletedOneIsGone() throws Exception {
        // Online (Robolectric's default network lacks the internet capability, which reads as offline).
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        UGCProfileActivity activity = open();
        UGCProfileSoundFragment tab = soundTab(activity);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Street sounds");
        assertTrue(text, text.contains("Monday headlines"));
        assertTrue(text, text.contains("Street sounds"));

        UGCProfileItem street = null;
        for (UGCProfileItem item : tab.getAdapter().getData()) {
            if ("u-13".equals(item.getSoundId())) {
                street = item;
            }
        }
        assertNotNull(street);
        tab.handleMoreClick(street);
        shadowOf(Looper.getMainLooper()).idle();
        TRDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TRDialog) {
                dialog = (TRDialog) f;
            }
        }
        assertNotNull(dialog);
        dialog.requireView().findViewById(com.transsion.base.widgets.R.id.tv_right).performClick();
        for (int i = 0; i < 200 && ScreenText.of(activity.getWindow().getDecorView()).contains("Street sounds"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ScreenText.of(activity.getWindow().getDecorView()).contains("Street sounds"));

        UGCProfileActivity again = open();
        soundTab(again);
        text = ScreenText.waitFor(again.getWindow().getDecorView(), "Monday headlines");
        assertTrue(text, text.contains("Monday headlines"));
        assertFalse(text, text.contains("Street sounds"));
    }

    /**
     * A next page whose request fails (the view model's failure step, as a lost connection runs it) leaves the
     * listed sounds and turns the list's footer to its retry, rather than loading again at once.
     */
    @Test
    public void aFailedNextPageTurnsTheFooterToItsRetry() throws Exception {
        UGCProfileActivity activity = open();
        UGCProfileSoundFragment tab = soundTab(activity);
        ScreenText.waitFor(activity.getWindow().getDecorView(), "Street sounds");
        // The list settled: its footer has found no further page.
        ScreenText.of(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        OnGetUGCSoundListErrorKt.onGetUGCSoundListError(tab.getViewModel(), new IOException("offline"), LoadType.LOAD_MORE);
        String text = ScreenText.of(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text, text.contains("Street sounds"));
        assertEquals(LoadMoreStatus.Fail, tab.getAdapter().getLoadMoreModule().getLoadMoreStatus());
    }

    private static UGCProfileActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UGCProfileActivity.class)
                .putExtra("profileUploaderId", "u-11");
        return Robolectric.buildActivity(UGCProfileActivity.class, intent).setup().get();
    }

    private static UGCProfileSoundFragment soundTab(UGCProfileActivity activity) {
        activity.getBinding().viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UGCProfileSoundFragment) {
                return (UGCProfileSoundFragment) f;
            }
        }
        throw new AssertionError("no sounds tab");
    }
}
