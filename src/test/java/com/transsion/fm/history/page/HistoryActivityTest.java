package com.transsion.fm.history.page;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;
import com.transsion.baseui.resource.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The history page (Me tab's history entry) hosts the history manager with its "all / collection / episodes" tabs. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void showsTheHistoryTabs() throws Exception {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        String all = activity.getString(R.string.common_all);
        String collection = activity.getString(R.string.common_collection);
        String episodes = activity.getString(R.string.common_episodes);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, all, collection, episodes);
        assertTrue(text, text.contains(all) && text.contains(collection) && text.contains(episodes));
    }
}
