/*
 * Places a guide view just above a tab, centred on it but kept inside the parent's width. It then
 * moves the guide's arrow under the tab centre. It reads measured sizes and window positions, so
 * it only gives useful results after layout.
 */
package com.transsion.fm.main

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

class TabGuideLayouter(
    private val guideView: View,
    private val tabView: TabLayout.TabView,
    private val parentView: ViewGroup
) : Runnable {

    override fun run() {
        val guideW = guideView.width
        val guideH = guideView.height
        val parentW = parentView.width

        val tabLoc = IntArray(2)
        tabView.getLocationInWindow(tabLoc)

        val rootLoc = IntArray(2)
        parentView.getLocationInWindow(rootLoc)

        // Subtracting the parent's window position turns the tab's position into parent
        // coordinates, which the margins need.
        val tabX = tabLoc[0] - rootLoc[0]
        val tabY = tabLoc[1] - rootLoc[1]

        val tabCenterX = tabX + tabView.width / 2f
        val maxLeftMargin = (parentW - guideW).coerceAtLeast(0)

        // Example: a tab centre of 300 and a guide width of 200 give 200. With a parent width of
        // 360, this is capped at 160.
        val leftMargin = (tabCenterX - guideW / 2f).toInt()
            .coerceIn(0, maxLeftMargin)

        // This puts the guide's bottom edge on the tab's top edge, clamped to 0 when there is too
        // little room above.
        val topMargin = (tabY - guideH).coerceAtLeast(0)

        val lp = guideView.layoutParams as FrameLayout.LayoutParams
        lp.leftMargin = leftMargin
        lp.topMargin = topMargin
        guideView.layoutParams = lp

        // 箭头对齐
        val arrowView = guideView.findViewById<View>(R.id.iv_fm_tab_guide_arrow)
        if (arrowView != null) {
            val arrowW = arrowView.width
            val maxArrowLeft = (guideW - arrowW).coerceAtLeast(0)

            // The arrow offset is measured inside the guide. A tab centre of 300, a leftMargin of
            // 160 and an arrow width of 20 give 130.
            val arrowLeft = (tabCenterX - leftMargin - arrowW / 2f).toInt()
                .coerceIn(
                    0,
                    maxArrowLeft
                )

            val alp = arrowView.layoutParams as LinearLayout.LayoutParams
            alp.marginStart = arrowLeft
            alp.gravity = Gravity.START
            arrowView.layoutParams = alp
        }
    }
}
