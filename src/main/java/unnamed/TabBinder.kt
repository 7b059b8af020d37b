package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Joins the main screen's bottom navigation to its pager: [configure] sets both up first, then
 * picking a tab shows the page mapped to its id (without a slide animation).
 */
class TabBinder(
    private val navigation: BottomNavigationView,
    private val pager: ViewPager2,
    private val configure: (BottomNavigationView, ViewPager2) -> Unit
) {
    fun bind(tabIdToPosition: Map<Int, Int>) {
        configure(navigation, pager)
        navigation.setOnItemSelectedListener { item ->
            val position = tabIdToPosition[item.itemId] ?: return@setOnItemSelectedListener false
            if (pager.currentItem != position) {
                pager.setCurrentItem(position, false)
            }
            true
        }
    }
}
