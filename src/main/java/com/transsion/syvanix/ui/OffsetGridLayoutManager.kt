/*
 * Works out the vertical scroll offset of a vertical grid from heights recorded after each layout
 * pass, in place of the base class estimate. onLayoutCompleted fills the shared height map for the
 * positions on screen, storing a height only for items in span 0, so that summing entries gives
 * one height per row. computeVerticalScrollOffset reads that map, so the offset covers only rows
 * that have been laid out at least once.
 */
package com.transsion.syvanix.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OffsetGridLayoutManager(spanCount: Int) : GridLayoutManager(null, spanCount, VERTICAL, false) {
    /**
     * Keyed by adapter position and never cleared, so an entry keeps the height from the last
     * layout that showed that position.
     */
    val itemHeights = HashMap<Int, Int>() // 记录每个位置的实际高度

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) return 0
        return try {
            // 找到第一个可见的子视图
            val firstVisiblePosition = findFirstVisibleItemPosition()
            // May be null, in which case the partial-row term below counts as 0.
            val firstVisibleChild = findViewByPosition(firstVisiblePosition)

            // 1. 计算所有完整行的累积高度（不包括第一个可见行）
            var totalHeight = 0
            // 从第0行开始累加到第一个可见行（不包括）
            for (i in 0 until firstVisiblePosition) {
                // Positions never laid out add 0. Example: a 3-span grid with 200px rows and first
                // visible position 6 sums entries 0 and 3 for 400, and a first child top of -50
                // gives 450.
                totalHeight += itemHeights[i] ?: 0
            }

            // 2. 计算部分隐藏的第一个可见行的偏移量
            val hiddenOffset = firstVisibleChild?.top ?: 0
            // 3. 总偏移量 = 完整行高度 - 第一个可见行的偏移（负值表示上移）
            totalHeight - hiddenOffset
        } catch (e: Exception) {
            // Any failure falls back to the base class estimate rather than breaking scrolling.
            e.printStackTrace()
            // 出现异常时回退到父类实现
            super.computeVerticalScrollOffset(state)
        }
    }


    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        // 布局完成后，记录每个可见子视图的实际高度
        val firstVisible = findFirstVisibleItemPosition()
        val lastVisible = findLastVisibleItemPosition()
        if (firstVisible >= 0 && lastVisible >= 0 && lastVisible >= firstVisible) {
            for (i in firstVisible..lastVisible) {
                val child = findViewByPosition(i)
                if (child != null) {
                    val lp = child.layoutParams as LayoutParams
                    // The span-0 item's height stands for the whole row, and other spans store 0
                    // so that each row is counted once in the sum.
                    if (lp.spanIndex == 0) {
                        itemHeights[i] = child.height // 仅记录每行第一个item的高度
                    } else {
                        itemHeights[i] = 0
                    }
                }
            }
        }
    }


}
