/*
 * Runs one step of the schedule screen's deferred work, picked by type. Types 0 and 5 start the
 * debounced exposure, and type 1 marks a page once before posting type 3. Type 3 reports the
 * exposure from the page's view holder. Types 2 and 4 scroll the date strip to a date in one or
 * two passes, and any other type refreshes the page first. Every step is posted to the pager or
 * strip queue, so it runs after the current layout pass.
 */
package com.transsion.fm.radio.detail.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.radio.detail.adapter.ScheduleViewHolder
import com.transsion.fm.radio.detail.adapter.ScheduleVpAdapter

class ScheduleTask(
    val fragment: ScheduleFragment,
    val index: Int,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            // 曝光处理
            0 -> fragment.scheduleExposure(index)

            // 日期项曝光
            1 -> {
                // A missing entry counts as not exposed, so a page reset to false after a failure
                // is reported again.
                if (fragment.exposedItems[index] != true) {
                    fragment.exposedItems[index] = true
                    fragment.binding?.viewPager?.post(ScheduleTask(fragment, index, 3))
                }
            }

            // 日期列表滚动居中
            2 -> {
                fragment.binding?.let { binding ->
                    val list = binding.list
                    // Without a linear layout manager there is nothing to scroll.
                    val lm = list.layoutManager as? LinearLayoutManager ?: return@let

                    val first = lm.findFirstVisibleItemPosition()
                    val last = lm.findLastVisibleItemPosition()

                    // After the first pass, a date that is already visible does not scroll the
                    // strip.
                    if (!fragment.initialScroll && (first <= index && index <= last)) {
                        return@let
                    }

                    // Keeps two dates before the target where possible: index 5 aims at 3, and
                    // index 1 aims at 0.
                    val target = (index - 2).coerceAtLeast(0)
                    list.stopScroll()

                    if (fragment.initialScroll) {
                        // The padding offset puts the target at the strip's inner left edge.
                        lm.scrollToPositionWithOffset(target, list.paddingLeft)
                        fragment.initialScroll = false
                    } else {
                        // The target view is only present if it is laid out, so a null view needs
                        // the fallback path.
                        val view = lm.findViewByPosition(target)
                        if (view != null) {
                            list.smoothScrollBy(view.left - list.paddingLeft, 0)
                        } else {
                            // Jumps near the target, then posts type 4, which posts type 2 again
                            // once the views exist.
                            list.scrollToPosition(target)
                            list.post(ScheduleTask(fragment, index, 4))
                        }
                        fragment.initialScroll = false
                    }
                }
            }

            // 排班列表曝光
            3 -> {
                try {
                    (fragment.binding?.viewPager?.getChildAt(0) as? RecyclerView)
                        ?.findViewHolderForAdapterPosition(index)
                        ?.let { holder ->
                            if (holder is ScheduleViewHolder) {
                                // The position check skips a holder that was recycled for another
                                // page.
                                if (holder.bindingAdapterPosition == index) {
                                    holder.recyclerView.post {
                                        holder.reportExposure(fragment, index)
                                    }
                                }
                            }
                        }
                } catch (e: Throwable) {
                    // Clearing the flag lets a later type 1 run report this page again.
                    fragment.exposedItems[index] = false
                }
            }

            // 滚动到指定项（第二阶段）
            4 -> {
                fragment.binding?.list?.post(ScheduleTask(fragment, index, 2))
            }

            // 曝光处理
            5 -> {
                fragment.scheduleExposure(index)
            }
            else -> {
                (fragment.binding?.viewPager?.adapter as? ScheduleVpAdapter)?.notifyItemChanged(
                    index
                )
                // This default branch refreshes the page before it runs the debounced exposure.
                fragment.scheduleExposure(index)
            }
        }
    }
}
