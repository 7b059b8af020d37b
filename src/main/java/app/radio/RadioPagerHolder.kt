/*
 * Attaches the given adapter to the ViewPager2 on construction, pages vertically, and keeps one
 * offscreen page on each side.
 */
package app.radio

import androidx.viewpager2.widget.ViewPager2

import com.transsion.fm.radio.detail.adapter.RadioPagerAdapter

/**
 * 容器持有
 */
class RadioPagerHolder(val viewPager: ViewPager2, val adapter: RadioPagerAdapter) {
    val items = ArrayList<Any>()

    init {
        viewPager.adapter = adapter
        // 竖向滚动
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // 预加载一页
        viewPager.offscreenPageLimit = 1
    }
}
