package radiopager

import androidx.viewpager2.widget.ViewPager2
import app.radio.RadioPagerHolder

/** Tells [onSelected] the adapter position of each radio page the holder's pager settles on. */
class RadioPageChangeCallback(
    val holder: RadioPagerHolder,
    private val onSelected: (Any?) -> Unit,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        onSelected(position)
    }
}
