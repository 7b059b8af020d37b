package com.transsion.fm.content.category.fragment

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.daldalia.xradio.ScreenText
import com.transsion.base.common.data.bean.Content
import com.transsion.fm.content.category.activity.CategoryDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The category detail asks the content server for its category page: the loading bar goes, the filter bar
 * offers the category's choices and the list shows the category's recommended items. Reaching the list's end
 * loads the category's next page; a filter choice reloads the list with only the items matching it.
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

    @Test
    fun loadingMoreAppendsTheNextPageAndAFilterShowsOnlyItsItems() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity::class.java).putExtra("id", "12")
        val activity = Robolectric.buildActivity(CategoryDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>().single()
        val recommended = listOf("The Long Voyage", "Winter Letters")
        // The category's second page of ten (no filter narrows it): its items 11 to 14.
        val secondPage = listOf("Across the Red Desert", "A House of Many Doors", "The Last Caravan", "Moonrise over Kumasi")
        assertEquals(recommended + secondPage, titlesOnceLoaded(activity.window.decorView, fragment, recommended + secondPage))

        val filters = fragment.filterController!!.primaryFilterView
        pick(filters, "Short")
        val short = listOf("Winter Letters", "A Garden in June", "Letters from Accra")
        assertEquals(short, titlesOnceLoaded(activity.window.decorView, fragment, short))

        pick(filters, "Romance")
        assertEquals(listOf("Winter Letters", "A Garden in June"),
            titlesOnceLoaded(activity.window.decorView, fragment, listOf("Winter Letters", "A Garden in June")))

        pick(filters, "Long")
        val longRomance = listOf("The Mapmaker's Daughter", "Lanterns on the River", "The Weaver's Promise",
            "The Last Caravan", "Moonrise over Kumasi")
        assertEquals(longRomance, titlesOnceLoaded(activity.window.decorView, fragment, longRomance))

        // Eleven long books of any genre: the first page's ten, then the load-more appends the eleventh.
        pick(filters, "All")
        val long = listOf("The Long Voyage", "The Iron Coast", "The Mapmaker's Daughter", "Salt and Thunder",
            "Lanterns on the River", "The Seventh Lighthouse", "The Weaver's Promise", "Across the Red Desert",
            "A House of Many Doors", "The Last Caravan", "Moonrise over Kumasi")
        assertEquals(long, titlesOnceLoaded(activity.window.decorView, fragment, long))
    }

    @Test
    fun theHiddenCollapsedHeaderTakesNoTouchWhenThePageOpens() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity::class.java).putExtra("id", "12")
        val activity = Robolectric.buildActivity(CategoryDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>().single()

        // A tap where the header lies hidden (the app bar is expanded) neither lands on it nor opens the filter.
        val header = fragment.binding!!.collapsedHeader
        val taken = header.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        header.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(taken)
        assertFalse(fragment.filterController!!.expanded)
    }

    /** Taps the filter chip showing [name] (the last one: for "All", the genre row's). */
    private fun pick(filters: ViewGroup, name: String) {
        val chips = ArrayList<View>()
        filters.findViewsWithText(chips, name, View.FIND_VIEWS_WITH_TEXT)
        val chip = chips.filterIsInstance<TextView>().filter { it.text.toString() == name }.last()
        var row: View = chip
        while (row.parent !is RecyclerView) {
            row = row.parent as View
        }
        row.performClick()
    }

    /**
     * The list's titles once they are [expected] and its footer found no further page, scrolling to the
     * list's end so the footer loads more.
     */
    private fun titlesOnceLoaded(root: View, fragment: CategoryDetailFragment, expected: List<String>): List<String?> {
        val adapter = fragment.adapterBinder!!.adapter
        var titles: List<String?> = emptyList()
        for (i in 0 until 100) {
            titles = adapter.data.map { (it as Content).album?.title }
            if (titles == expected && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                break
            }
            fragment.binding!!.contentList.scrollToPosition(adapter.itemCount - 1)
            ScreenText.of(root)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return titles
    }
}
