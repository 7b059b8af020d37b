/*
 * Supplies tab titles and the indicator for a magic indicator navigator serving two hosts: mode 0
 * reads tab names and count from a FavoriteFragment's response, and any other mode reads string
 * resource ids from a UGCProfileActivity's pages list. Each title view gets a TabSwitchAction for
 * its index, and the indicator draws a single-color line.
 */
package com.transsion.fm.me.favorites

import android.content.Context
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.CommonUtils
import com.transsion.base.widgets.CustomPagerTitleView
import com.transsion.base.widgets.GradientLinePagerIndicator
import com.transsion.baseui.resource.R
import com.transsion.fm.download.page.TabSwitchAction
import com.transsion.fm.ugc.publish.profile.UGCProfileActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class TabTitleAdapter(
    private val host: Any,
    private val mode: Int
) : CommonNavigatorAdapter() {

    private fun Int.tabName(): String? = when (mode) {
        0 -> (host as FavoriteFragment).response?.tabs?.get(this)?.name
        else -> (host as UGCProfileActivity).run { getString((pages as List<*>)[this@tabName] as Int) }
    }

    /**
     * With no response or no tabs, mode 0 reports 0 tabs.
     */
    override fun getCount(): Int = when (mode) {
        0 -> (host as FavoriteFragment).response?.tabs?.size ?: 0
        else -> ((host as UGCProfileActivity).pages as List<*>).size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView =
        CustomPagerTitleView(context, Gravity.CENTER, CommonUtils.c(if (mode == 0) 12f else 8f)).apply {
            selectTextSize = 16f
            text = index.tabName()
            // The action code differs by host: 2 for the favorites fragment, 3 otherwise.
            setOnClickListener(TabSwitchAction(host, index, if (mode == 0) 2 else 3))
        }

    override fun getIndicator(context: Context): IPagerIndicator = GradientLinePagerIndicator(context).apply {
        // Inside apply this sets the indicator's own mode, not the adapter's.
        mode = 1
        lineHeight = CommonUtils.c(2f).toFloat()
        lineWidth = CommonUtils.c(24f).toFloat()
        startInterpolator = AccelerateInterpolator()
        endInterpolator = DecelerateInterpolator(2f)
        // Passing one color to all three gradient stops gives a solid line.
        ContextCompat.getColor(context, R.color.text_01).let { color ->
            setColors(color, color, color)
        }
    }

}
