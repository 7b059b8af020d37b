package com.transsion.fm.content.category.activity

import android.content.Intent
import com.daldalia.xradio.ScreenText
import com.transsion.fm.content.category.fragment.AllCategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The all-categories page opened by its route lists the navi page's modules with their categories, under its title. */
@RunWith(RobolectricTestRunner::class)
class AllCategoryActivityTest {

    @Test
    fun listsTheCategoriesOfTheRoutedNaviPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AllCategoryActivity::class.java)
            .putExtra("opId", "op-3").putExtra("id", "1").putExtra("ops", "ops-a")
        val activity = Robolectric.buildActivity(AllCategoryActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AllCategoryFragment>().single()
        assertEquals("1", fragment.categoryId)
        assertEquals("op-3", fragment.opId)

        val text = ScreenText.waitFor(activity.window.decorView, "Classic Novels", "Children's Stories")
        assertTrue(text, text.contains("All categories") && text.contains("Books"))
        assertTrue(text, text.contains("Classic Novels") && text.contains("Children's Stories"))
    }
}
