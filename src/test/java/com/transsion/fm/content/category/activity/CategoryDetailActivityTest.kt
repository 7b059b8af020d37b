/*
 * Builds CategoryDetailActivity with the route extras id "12" and opId "op-3". It checks that the
 * single hosted CategoryDetailFragment received the opId as fromOptId and that the category's
 * album title appears on screen.
 */
package com.transsion.fm.content.category.activity

import android.content.Intent
import com.daldalia.xradio.ScreenText
import com.transsion.fm.content.category.fragment.CategoryDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The category page opened by its route ("id", "opId") hosts that category's detail, which lists its items. */
@RunWith(RobolectricTestRunner::class)
class CategoryDetailActivityTest {

    @Test
    fun showsTheRoutedCategory() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CategoryDetailActivity::class.java,
            Intent(app, CategoryDetailActivity::class.java).putExtra("id", "12").putExtra("opId", "op-3")).setup().get()
        // setup() has already run the lifecycle to resumed, so the fragment is attached here.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>().single()
        assertEquals("op-3", fragment.fromOptId)

        // The returned text is the failure message, so a miss shows the screen's content.
        val text = ScreenText.waitFor(activity.window.decorView, "The Long Voyage")
        assertTrue(text, text.contains("The Long Voyage"))
    }
}
