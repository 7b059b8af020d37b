package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void showsTheSplashAdsPageUnderItsTitle() {
        // The splash screen opens it for an ad whose jump type is 1, with the page's address and title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("home_feedback_title", "Listener survey")
                .putExtra("home_feedback_url", "https://survey.example/form?time=1");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();

        assertEquals("Listener survey", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.feedback_wb)).getChildAt(0);
        assertEquals("https://survey.example/form?time=1", shadowOf(page).getLastLoadedUrl());
    }
}
