/*
 * Runnable run on the BannerProvider's handler: mode 0 re-lays out the circle indicator, while any
 * other mode advances the banner pager one page, or retries later while the fragment is hidden.
 */
package com.transsion.fm.home.operate.provider

/**
 * 描述：广告-轮播逻辑
 * 用来处理轮播
 */

class BannerAutoScrollTask( val holder: BannerProvider,  val mode: Int = 0) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                holder.circleIndicator.requestLayout()
            }

            else -> {
                val fragment = holder.fragment!!
                if (fragment.isVisible && fragment.isResumed) {
                    //判断是否可见和Resume
                    val viewPager2 = holder.viewPager2
                    // The next autoScrollTask is posted by
                    // BannerPageChangeListener.onPageSelected; with 5 pages, item 4 wraps to
                    // (4+1)%5 = 0.
                    viewPager2.setCurrentItem((viewPager2.currentItem + 1) % viewPager2.adapter?.itemCount!!)
                } else {
                    if (fragment.isAdded) {
                        //不可见时稍后重试
                        holder.handler?.postDelayed(holder.autoScrollTask, holder.intervalMillis)
                    }
                }
            }

        }

    }
}
