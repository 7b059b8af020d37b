package com.transsion.fm.content.category.fragment

import android.content.Intent
import android.view.View
import com.daldalia.xradio.ScreenText
import com.transsion.fm.content.category.activity.CategoryDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The category detail asks the content server for its category page: the loading bar goes, the filter bar
 * offers the category's choices and the list shows the category's recommended items.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryDetailFragmentTest {

    @Test
    fun showsTheCategoryFiltersAndItems() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity::class.java).putExtra("id", "12")
        val activity = Robolectric.buildActivity(CategoryDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>().single()

        val text = ScreenText.waitFor(activity.window.decorView, "The Long Voyage", "Winter Letters")
        assertEquals(View.GONE, fragment.binding!!.loadingBar.visibility)
        assertTrue(text, text.contains("The Long Voyage") && text.contains("Winter Letters"))
        assertTrue(text, text.contains("Short"))
    }
}
