/*
 * Starts the all-categories activity with the route extras "opId", "id" and "ops". It then checks
 * that the hosted AllCategoryFragment took the id and opId, and that the screen shows the title, a
 * module and its categories. The second test taps a category row and drains the main looper so the
 * click's work runs. It then builds the recorded CategoryDetailActivity intent into a page, to
 * check that the opId was passed on and the category's albums appear.
 */
package com.transsion.fm.content.category.activity

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.daldalia.xradio.ScreenText
import com.transsion.fm.content.category.fragment.AllCategoryFragment
import com.transsion.fm.content.category.fragment.CategoryDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The all-categories page opened by its route lists the navi page's modules with their categories, under its title;
 * a category tapped there opens that category's page.
 */
@RunWith(RobolectricTestRunner::class)
class AllCategoryActivityTest {

    @Test
    fun listsTheCategoriesOfTheRoutedNaviPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AllCategoryActivity::class.java)
            .putExtra("opId", "op-3").putExtra("id", "1").putExtra("ops", "ops-a")
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // before the lookup; single() fails if no AllCategoryFragment, or more than one, is
        // attached.
        val activity = Robolectric.buildActivity(AllCategoryActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AllCategoryFragment>().single()
        assertEquals("1", fragment.categoryId)
        assertEquals("op-3", fragment.opId)

        // The returned text is also the assertion message, so a failing check prints what was on
        // screen.
        val text = ScreenText.waitFor(activity.window.decorView, "Classic Novels", "Children's Stories")
        assertTrue(text, text.contains("All categories") && text.contains("Books"))
        assertTrue(text, text.contains("Classic Novels") && text.contains("Children's Stories"))
    }

    /** The category "Classic Novels" (page 12) tapped in the list opens its page, which lists its albums. */
    @Test
    fun aTappedCategoryOpensItsPage() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app) // the page opens from the activity on top
        val intent = Intent(app, AllCategoryActivity::class.java)
            .putExtra("opId", "op-3").putExtra("id", "1").putExtra("ops", "ops-a")
        val activity = Robolectric.buildActivity(AllCategoryActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AllCategoryFragment>().single()
        ScreenText.waitFor(activity.window.decorView, "Classic Novels")
        // Only rows currently laid out are children of the RecyclerView, so the tapped category
        // has to be among the visible rows.
        val rows: RecyclerView = fragment.binding!!.contentList
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { ScreenText.of(it).contains("Classic Novels") }.performClick()
        // Runs the work the click posted, so the activity start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric records started activities rather than launching them; the intent is read
        // from the application's shadow and then built into the detail page.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(CategoryDetailActivity::class.java.name, next.component!!.className)
        val page = Robolectric.buildActivity(CategoryDetailActivity::class.java, next).setup().get()
        // fromOptId holding "op-3" shows that the list page's opId was forwarded through the tap.
        assertEquals("op-3", page.supportFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>().single().fromOptId)
        val text = ScreenText.waitFor(page.window.decorView, "The Long Voyage")
        assertTrue(text, text.contains("The Long Voyage"))
    }
}
