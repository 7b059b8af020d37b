/*
 * Opens the news screen with a starting page position while no channels load. It checks that the
 * position is kept, the pager is empty and the back button closes the screen.
 */
package com.daldalia.xradio.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void opensWithNoChannelsUntilTheNewsComeAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("NEWS_POS", 1);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();

        // NEWS_POS 1 is kept as the initial position even though the pager has no page to show.
        assertEquals(1, activity.initialPosition);
        assertEquals(0, activity.mViewPager.getAdapter().getCount()); // the server is out: no channels
        activity.findViewById(R.id.news_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
