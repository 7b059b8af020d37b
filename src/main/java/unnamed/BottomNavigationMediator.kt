package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Keeps a bottom navigation bar and a ViewPager2 in step: picking a tab shows its page, and
 * moving to a page selects its tab. The config callback sets both up first.
 */
class BottomNavigationMediator(
    private val navigation: BottomNavigationView,
    private val pager: ViewPager2,
    private val config: (BottomNavigationView, ViewPager2) -> Unit
) {

    /** Links the two; positionById maps each menu item id to its page position. */
    fun attach(positionById: Map<Int, Int>) {
        config(navigation, pager)
        navigation.setOnItemSelectedListener { item ->
            val position = positionById[item.itemId] ?: return@setOnItemSelectedListener false
            if (pager.currentItem != position) {
                pager.setCurrentItem(position, false)
            }
            true
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val itemId = positionById.entries.firstOrNull { it.value == position }?.key ?: return
                if (navigation.selectedItemId != itemId) {
                    navigation.selectedItemId = itemId
                }
            }
        })
    }
}
