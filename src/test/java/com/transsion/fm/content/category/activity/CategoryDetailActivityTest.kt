package com.transsion.fm.content.category.activity

import android.content.Intent
import com.transsion.fm.content.category.fragment.CategoryDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The category page hosts the detail of the category its route names; a route without an id gives the page an empty id. */
@RunWith(RobolectricTestRunner::class)
class CategoryDetailActivityTest {

    @Test
    fun hostsTheDetailOfTheRoutedCategory() {
        val app = RuntimeEnvironment.getApplication()
        val routed = Robolectric.buildActivity(CategoryDetailActivity::class.java,
            Intent(app, CategoryDetailActivity::class.java).putExtra("id", "cat-12").putExtra("opId", "op-3")).setup().get()
        val fragment = routed.supportFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>().single()
        assertEquals("cat-12", fragment.requireArguments().getString("id"))
        assertEquals("op-3", fragment.fromOptId)

        val noId = Robolectric.buildActivity(CategoryDetailActivity::class.java,
            Intent(app, CategoryDetailActivity::class.java).putExtra("opId", "op-4")).setup().get()
        val page = noId.supportFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>().single()
        assertEquals("", page.requireArguments().getString("id"))
    }
}
