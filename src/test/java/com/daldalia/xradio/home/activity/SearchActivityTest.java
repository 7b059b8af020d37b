/*
 * Walks one search session. It starts from stored history and the hot list, types to get
 * suggestions, and searches on the All tab. It then searches again on the online-radio tab and
 * reads the history saved once the screen is destroyed. The controller is kept so the lifecycle
 * can be driven to destroy at the end.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import unnamed.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void showsTheHotListAndSuggestionsAndASearchJoinsTheHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // History is stored as a JSON array, oldest first; the screen lists it newest first, so
        // jazz, news comes back as news, jazz.
        SpUtil.putString(app, "search_history", "search_history_key", "[\"jazz\",\"news\"]");
        Intent intent = new Intent(app, SearchActivity.class);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity activity = controller.get();
        assertEquals(Arrays.asList("news", "jazz"), activity.historyReversed);
        assertEquals(2, activity.historyTagLayout.getChildCount());
        View screen = activity.getWindow().getDecorView();
        String hot = ScreenText.waitFor(screen, "Harbour FM", "The Long Voyage");
        assertTrue(hot, hot.contains("Harbour FM") && hot.contains("The Long Voyage"));

        EditText input = activity.findViewById(R.id.search_view);
        input.setText("Mo");
        // Two setText calls mimic typing letter by letter; once Mon matches, the suggestions
        // replace the hot list, so Harbour FM must be gone.
        input.setText("Mon");
        String suggested = ScreenText.waitFor(screen, "Monday headlines");
        assertTrue(suggested, suggested.contains("Monday headlines") && !suggested.contains("Harbour FM"));
        input.setText("Morning");
        // IME_ACTION_SEARCH is the keyboard's search key, which runs the search and shows
        // result_lay.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_lay).getVisibility());
        assertEquals(0, activity.mViewPager.getCurrentItem()); // the All tab
        // The content server's stand-in holds one name with "Morning".
        String text = ScreenText.waitFor(screen, "Morning Talk");
        assertTrue(text, text.contains("Morning Talk"));

        // The online-radio tab lists the matching stations with their play counts.
        activity.mViewPager.setCurrentItem(activity.fragments.indexOf(activity.fragmentThree), false);
        // The tab was switched without animation just above, so this search runs while the
        // online-radio tab is current.
        input.setText("Capital");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String online = ScreenText.waitFor(screen, "Capital News 24", "2.1K");
        // The station and its shortened play count must both appear, and the All tab's Morning
        // Talk must not.
        assertTrue(online, online.contains("Capital News 24") && online.contains("2.1K") && !online.contains("Morning Talk"));
        // History is read after pause, stop and destroy; each search is appended at the end,
        // giving jazz, news, Morning, Capital, with no entry for Mo or Mon.
        controller.pause().stop().destroy();
        assertEquals("[\"jazz\",\"news\",\"Morning\",\"Capital\"]", SpUtil.getString(app, "search_history", "search_history_key"));
    }
}
