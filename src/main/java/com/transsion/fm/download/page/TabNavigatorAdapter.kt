/*
 * Supplies the tab count, the indicator and the title views for a tab strip, branching every time
 * on the integer type fixed at construction. The untyped data and host are cast differently for
 * each type: a list and a DownloadManagerFragment or HistoryFragment for 0 and 1, a RadioTabSource
 * and RadioDetailHost for 2, and an AppTab with a HomeTabController otherwise. Each title view
 * gets a click listener built from the host, the tab index and a small code, so taps go back to
 * the owning page. The casts assume the constructor received the matching data and host, or the
 * first call throws ClassCastException.
 */
package com.transsion.fm.download.page

import android.content.Context
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.blankj.utilcode.util.CommonUtils
import com.transsion.base.common.data.bean.AppTab
import com.transsion.base.widgets.CustomPagerTitleView
import com.transsion.base.widgets.GradientLinePagerIndicator
import com.transsion.baseui.resource.R
import com.transsion.fm.download.data.DownloadManagerTab
import com.transsion.fm.history.data.HistoryTab
import com.transsion.fm.history.page.HistoryFragment
import com.transsion.fm.home.widget.CustomTabAdView
import com.transsion.fm.home.widget.HomeTabTextView
import com.transsion.fm.radio.detail.adapter.RadioDetailTabAdapter.RadioDetailTabType
import compat.ColorResolver
import com.transsion.fm.home.fragment.HomeFragment as HomeTabController
import navigator.IndicatorView
import navigator.NavigatorAdapter
import navigator.TitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import databinding.RadioDetailPageBinding as RadioDetailHost
import app.radio.detail.RadioDetailPresenter as RadioTabSource
import tabclick.HomeTabClickListener

/**
 * Tab navigator adapter shared by several pages. [type] selects the page:
 * 0 download manager tabs, 1 history tabs, 2 radio detail tabs, anything else home tabs.
 */
class TabNavigatorAdapter : NavigatorAdapter {
    /**
     * Read on every getCount and getTitleView call, so assigning a new value changes what later
     * calls return.
     */
    var data: Any? = null
    val type: Int
    val host: Any?

    constructor(type: Int, data: Any?, fragment: Any?) {
        this.type = type
        this.data = data
        this.host = fragment
    }

    /**
     * Fixes type 3, which no branch matches, so every method takes its home-tab path.
     */
    constructor(base: HomeTabController, tab: AppTab?) : this(3, tab, base)

    /**
     * A null list gives 0 tabs for types 0 and 1. For home tabs, a null AppTab or null homeTabs
     * still gives 1; getTitleView(0) then finds no item and builds a HomeTabTextView with null
     * text.
     */
    override fun getCount(): Int {
        return when (this.type) {
            1 -> (this.data as List<*>?)?.size ?: 0
            0 -> (this.data as List<*>?)?.size ?: 0
            // Unlike the other branches there is no null check here, so type 2 needs non-null
            // data.
            2 -> (this.data as RadioTabSource).tabTypes.toList().size
            else -> (data as AppTab?)?.homeTabs?.size ?: 1
        }
    }

    /**
     * Types 0 and 1 build identical mode-1 indicators in text_01; type 2 builds a plain white line
     * with rounded ends; home tabs build a mode-2 line whose three colors are all transparent.
     */
    override fun createIndicator(context: Context): IndicatorView {
        if (this.type == 1) {
            val gradientLinePagerIndicator = GradientLinePagerIndicator(context)
            gradientLinePagerIndicator.mode = 1
            gradientLinePagerIndicator.lineHeight = CommonUtils.c(2.0f).toFloat()
            gradientLinePagerIndicator.lineWidth = CommonUtils.c(24.0f).toFloat()
            gradientLinePagerIndicator.startInterpolator = AccelerateInterpolator()
            gradientLinePagerIndicator.endInterpolator = DecelerateInterpolator(2.0f)
            gradientLinePagerIndicator.setColors(
                ColorResolver.getColor(context, R.color.text_01),
                ColorResolver.getColor(context, R.color.text_01), ColorResolver.getColor(context, R.color.text_01)
            )
            return gradientLinePagerIndicator
        }
        if (this.type == 0) {
            val gradientLinePagerIndicator2 = GradientLinePagerIndicator(context)
            gradientLinePagerIndicator2.mode = 1
            gradientLinePagerIndicator2.lineHeight = CommonUtils.c(2.0f).toFloat()
            gradientLinePagerIndicator2.lineWidth = CommonUtils.c(24.0f).toFloat()
            gradientLinePagerIndicator2.startInterpolator = AccelerateInterpolator()
            gradientLinePagerIndicator2.endInterpolator = DecelerateInterpolator(2.0f)
            gradientLinePagerIndicator2.setColors(
                ColorResolver.getColor(context, R.color.text_01),
                ColorResolver.getColor(context, R.color.text_01), ColorResolver.getColor(context, R.color.text_01)
            )
            return gradientLinePagerIndicator2
        }
        if (this.type == 2) {
            val linePagerIndicator = LinePagerIndicator(context)
            linePagerIndicator.setMode(1)
            linePagerIndicator.setLineHeight(CommonUtils.c(2.0f).toFloat())
            linePagerIndicator.setRoundRadius(CommonUtils.c(1.0f).toFloat())
            linePagerIndicator.setColors(ColorResolver.getColor(context, R.color.white_100))
            return linePagerIndicator
        }
        // The home indicator is created with the host fragment's context, but its colors are still
        // resolved from the parameter context.
        val gradientLinePagerIndicator3 =
            GradientLinePagerIndicator((this.host as HomeTabController).requireContext())
        gradientLinePagerIndicator3.mode = 2
        gradientLinePagerIndicator3.lineHeight = CommonUtils.c(3.0f).toFloat()
        gradientLinePagerIndicator3.lineWidth = CommonUtils.c(24.0f).toFloat()
        gradientLinePagerIndicator3.roundRadius = CommonUtils.c(1.5f).toFloat()
        gradientLinePagerIndicator3.startInterpolator = AccelerateInterpolator()
        gradientLinePagerIndicator3.endInterpolator = DecelerateInterpolator(2.0f)
        gradientLinePagerIndicator3.setColors(
            ColorResolver.getColor(context, R.color.transparent),
            ColorResolver.getColor(context, R.color.transparent),
            ColorResolver.getColor(context, R.color.transparent)
        )
        return gradientLinePagerIndicator3
    }

    override fun getTitleView(context: Context, i: Int): TitleView {
        if (this.type == 2) {
            // getOrNull makes an out-of-range index give an empty title here, whereas the list
            // branches below use get(i) and throw.
            val tabType =
                (this.data as RadioTabSource).tabTypes.toList().getOrNull(i) as RadioDetailTabType?
            val title = tabType?.title ?: ""
            val customPagerTitleView = CustomPagerTitleView(
                context, Gravity.CENTER, CommonUtils.c(10.0f)
            )
            customPagerTitleView.setText(title)
            customPagerTitleView.setNormalColor(ColorResolver.getColor(context, R.color.white_60))
            customPagerTitleView.setSelectedColor(ColorResolver.getColor(context, R.color.white_100))
            customPagerTitleView.setAllCaps(false)
            // The third argument is 4 here, 0 for download tabs and 1 for history tabs; home tabs
            // use HomeTabClickListener instead.
            customPagerTitleView.setOnClickListener(
                PagerTitleClickListener(
                    this.host as RadioDetailHost, i, 4
                )
            )
            return customPagerTitleView
        }
        if (this.type == 0) {
            val tabName = (this.data as List<DownloadManagerTab?>?)?.get(i)?.name
            val fragment = this.host as DownloadManagerFragment
            val titleView = CustomPagerTitleView(context, Gravity.CENTER, CommonUtils.c(12.0f))
            titleView.setSelectTextSize(16.0f)
            titleView.setText(tabName)
            titleView.setOnClickListener(PagerTitleClickListener(fragment, i, 0))
            return titleView
        }
        if (this.type == 1) {
            val tabName = (this.data as List<HistoryTab?>?)?.get(i)?.name
            val fragment = this.host as HistoryFragment
            val titleView = CustomPagerTitleView(context, Gravity.CENTER, CommonUtils.c(7.5f))
            titleView.setSelectTextSize(16.0f)
            titleView.setText(tabName)
            titleView.setOnClickListener(PagerTitleClickListener(fragment, i, 1))
            return titleView
        }
        val homeTabs = (this.data as AppTab?)?.homeTabs
        // A tab with a nameImage gets the CustomTabAdView with listener code 0; every other tab,
        // including a missing item, gets the text view with code 1.
        if (homeTabs?.get(i)?.nameImage != null) {
            val homeTabItemView = CustomTabAdView((this.host as HomeTabController).requireContext())
            homeTabItemView.setOnClickListener(HomeTabClickListener(this.host as HomeTabController, i, 0))
            homeTabItemView.showData(
                (this.data as AppTab?)?.homeTabs?.get(
                    i
                )
            )
            return homeTabItemView
        }
        val homeTabItemView2 =
            HomeTabTextView((this.host as HomeTabController).requireContext())
        // Each text view is told the total tab count from getCount, which is 1 when there is no
        // tab data.
        homeTabItemView2.totalCount = getCount()
        val homeTabItem = (this.data as AppTab?)?.homeTabs?.get(i)
        homeTabItemView2.setText(if (homeTabItem != null) homeTabItem.name else null)
        homeTabItemView2.setOnClickListener(HomeTabClickListener(this.host as HomeTabController, i, 1))
        return homeTabItemView2
    }
}
