package indicator

import position.PositionData

/** The line under a pager's tab titles: follows the pager's scroll across the titles' positions. */
interface PagerIndicator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)

    fun onPositionDataProvide(dataList: List<PositionData>)
}
