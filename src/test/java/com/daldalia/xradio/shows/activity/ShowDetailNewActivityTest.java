package com.daldalia.xradio.shows.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailNewActivityTest {

    @Test
    public void showsTheAlbumItsEpisodesAndActions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailNewActivity.class)
                .putExtra("albumId", 31).putExtra("albumName", "The Long Voyage")
                .putExtra("intent_key_root_from", "lib_record_pub_detail_pl");
        ShowDetailNewActivity activity = Robolectric.buildActivity(ShowDetailNewActivity.class, intent).setup().get();

        assertEquals("The Long Voyage", ((TextView) activity.findViewById(R.id.tv_album_title)).getText().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Chapter one: The harbour", "Chapter two: Open water");
        assertTrue(text, text.contains("Chapter one: The harbour") && text.contains("Chapter two: Open water"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
    }
}
