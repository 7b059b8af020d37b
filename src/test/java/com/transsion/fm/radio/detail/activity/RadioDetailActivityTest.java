package com.transsion.fm.radio.detail.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The radio detail page routed with a radio ("subject_id", "subject_json") shows that radio's name. */
@RunWith(RobolectricTestRunner.class)
public class RadioDetailActivityTest {

    @Test
    public void showsTheRadioItWasOpenedWith() throws Exception {
        // Online (Robolectric's default network lacks the internet capability, which reads as offline).
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        String subject = "{\"subjectId\":\"r-7\",\"subjectType\":2,\"title\":\"Harbour FM\","
                + "\"resources\":{\"radioList\":[{\"url\":\"http://127.0.0.1:9/live/r-7.m3u8\"}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioDetailActivity.class)
                .putExtra("subject_id", "r-7")
                .putExtra("subject_json", subject)
                .putExtra("from", "home");
        RadioDetailActivity activity = Robolectric.buildActivity(RadioDetailActivity.class, intent).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Harbour FM");
        assertTrue(text, text.contains("Harbour FM"));
    }
}
