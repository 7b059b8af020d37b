/*
 * Opens CategorySingleActivity for category 12 and checks three things: the toolbar shows the
 * title, the pager has two pages with two fragments added, and the most-popular fragment's
 * arguments carry a CategoryTopBean built from the intent's categoryId and intent_key_root_from
 * extras.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.daldalia.xradio.shows.mode.CategoryTopBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategorySingleActivityTest {

    @Test
    public void showsTheCategoryInItsTwoOrders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySingleActivity.class)
                .putExtra("CATEGORY_TITLE", "Jazz").putExtra("categoryId", 12).putExtra("intent_key_root_from", "011/Jazz");
        CategorySingleActivity activity = Robolectric.buildActivity(CategorySingleActivity.class, intent).setup().get();

        assertEquals("Jazz", activity.toolbarLayout.getTitle().toString());
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        // The bean reaches the fragment only through its arguments, so requireArguments reads
        // exactly what the activity passed on.
        CategoryTopBean category = (CategoryTopBean) activity.mostPopularFragment.requireArguments()
                .getSerializable("TAG_CATEGORY_SINGLE_ACTIVITY");
        assertEquals(12, category.getmCategoryId());
        assertEquals("011/Jazz", category.getmFrom());
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }
}
