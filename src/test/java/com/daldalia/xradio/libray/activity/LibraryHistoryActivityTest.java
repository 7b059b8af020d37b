package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.FmProvider;
import com.daldalia.xradio.MediaUtils;
import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryHistoryActivityTest {

    @Test
    public void signedOutHistoryListsTheLocalPlaysUnderTheirDay() {
        FmProvider provider = Robolectric.buildContentProvider(FmProvider.class).create().get();
        for (String url : new String[]{"http://radio.invalid/a", "http://radio.invalid/b"}) {
            ContentValues values = new ContentValues();
            values.put("station_name", "Station " + url.charAt(url.length() - 1));
            values.put("play_url", url);
            values.put("play_date", System.currentTimeMillis());
            values.put("is_live", 1);
            provider.insert(MediaUtils.PlayInfoList.CONTENT_URI, values);
        }

        LibraryHistoryActivity activity = Robolectric.buildActivity(LibraryHistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.history_data_list);
        // one "Today" header, then the two plays
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_edit).getVisibility());
    }
}
