/*
 * Opens the prayer series screen with a three-day series in its intent. It checks the title,
 * description and numbered items, then taps the third day directly through the adapter's click
 * listener and expects a dialog.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.HomeChristianBean;
import com.transsion.bean.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrayDetailActivityTest {

    @Test
    public void showsTheSeriesAndAsksBeforeSkippingAhead() {
        // PrayBean is an inner class, so an outer HomeChristianBean instance is needed to create
        // one.
        HomeChristianBean.PrayBean series = new HomeChristianBean().new PrayBean();
        series.setTitle("Morning");
        series.setDescription("Seven days of prayer");
        List<LiveStreamInfo> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LiveStreamInfo item = new LiveStreamInfo();
            item.setAlbumItemTitle("Day " + (i + 1));
            item.setResourceUrl("http://127.0.0.1:9/pray/" + i + ".mp3");
            items.add(item);
        }
        series.setPrayItems(items);
        // The whole series travels as one intent extra, so PrayBean and its LiveStreamInfo items
        // must be Serializable or Parcelable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrayDetailActivity.class).putExtra("prayitem", series);
        PrayDetailActivity activity = Robolectric.buildActivity(PrayDetailActivity.class, intent).setup().get();

        assertEquals("Morning", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals("Seven days of prayer", ((TextView) activity.findViewById(R.id.detail_title)).getText().toString());
        assertEquals(3, activity.adapter.getData().size());
        // Item indexes start at 1, so position 0 carries index 1.
        assertEquals(1, activity.adapter.getItem(0).getIndex());
        // The title set with setAlbumItemTitle comes back through getTitle on the wrapped
        // LiveStreamInfo.
        assertEquals("Day 3", activity.adapter.getItem(2).getLiveStreamInfo().getTitle());

        // Position 2 is the third day; with no day played yet, the tap raises a dialog instead of
        // playing.
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, activity.prayList, 2); // not reached yet
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
