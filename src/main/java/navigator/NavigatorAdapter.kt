package navigator

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** The line under the tab titles, as a tab navigator adapter names it. */
typealias IndicatorView = IPagerIndicator

/** One tab title, as a tab navigator adapter names it. */
typealias TitleView = IPagerTitleView

/** A tab navigator's adapter that builds its indicator through [createIndicator]. */
abstract class NavigatorAdapter : CommonNavigatorAdapter() {
    abstract fun createIndicator(context: Context): IndicatorView

    final override fun getIndicator(context: Context): IPagerIndicator = createIndicator(context)
}
