/*
 * Checks the first-run guide: its pager and progress row, the start button that records the guide
 * as seen, and a scroll onto page one.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void showsTheGuidePagesAndStartEndsTheGuide() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();

        ViewPager2 pages = activity.findViewById(R.id.view_pager);
        // Five pager items against three progress dots, and the pager opens on index 2, the middle
        // of the five.
        assertEquals(5, pages.getAdapter().getItemCount());
        assertEquals(2, pages.getCurrentItem());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_progressbanner)).getAdapter().getItemCount());

        activity.findViewById(R.id.btn_start).performClick();
        // Read back with a default of true, so a key that was never written fails the check just
        // like a stored true.
        assertFalse(SpUtil.getBoolean(activity, "show_guide_activity", "show_guide_activity_key", true));
        assertTrue(activity.isFinishing());
    }

    /** Page 1 is an inner page: a scroll that settles there stays there. */
    @Test
    public void aScrollOntoPageOneStaysThere() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager2 pages = activity.findViewById(R.id.view_pager);

        // A smooth scroll only settles once its animation frames run; twenty 50 ms idles advance
        // the main looper a full second before the page is read.
        pages.setCurrentItem(1, true);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, pages.getCurrentItem());
    }
}
