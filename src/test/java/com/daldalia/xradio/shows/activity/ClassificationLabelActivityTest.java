/*
 * Builds the category page from its extras and checks, with no server wait, that the title bar
 * shows the category title and the pager has two tabs whose fragments received the id and title as
 * arguments.
 */
package com.daldalia.xradio.shows.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClassificationLabelActivityTest {

    @Test
    public void showsTheCategoryInItsTwoTabs() {
        // Each extra key must match the name the activity reads; tagMatedataId is passed as an
        // empty list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassificationLabelActivity.class)
                .putExtra("CATEGORY_TITLE", "Comedy").putExtra("categoryId", 21).putExtra("intent_key_root_from", "031")
                .putExtra("tagId", "category").putIntegerArrayListExtra("tagMatedataId", new ArrayList<>());
        ClassificationLabelActivity activity = Robolectric.buildActivity(ClassificationLabelActivity.class, intent).setup().get();

        assertEquals("Comedy", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        // requireArguments throws if a fragment has no arguments bundle, so these lines also fail
        // if the activity never set them.
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        assertEquals(21, activity.mostPopularFragment.requireArguments().getInt("categoryId"));
        assertEquals("Comedy", activity.recentUpdateFragment.requireArguments().getString("itemTitle"));
    }
}
