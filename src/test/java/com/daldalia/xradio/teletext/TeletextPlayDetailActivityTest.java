package com.daldalia.xradio.teletext;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.transsion.bean.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeletextPlayDetailActivityTest {

    @Test
    public void loadsTheHeadlinesPageInTheScreensColours() {
        LiveStreamInfo headline = new LiveStreamInfo();
        headline.setShows(true);
        headline.setAlbumItemId(9);
        headline.setTitle("Morning headlines");
        headline.setHtmlUrl("http://127.0.0.1:9/teletext?id=9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeletextPlayDetailActivity.class)
                .putExtra("intent_key_play_info", headline);
        TeletextPlayDetailActivity activity = Robolectric.buildActivity(TeletextPlayDetailActivity.class, intent).setup().get();

        List<WebView> pages = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), pages);
        String loaded = shadowOf(pages.get(0)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:9/teletext?id=9&bgColor="));
    }

    private static void collect(android.view.View view, List<WebView> out) {
        if (view instanceof WebView) {
            out.add((WebView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
