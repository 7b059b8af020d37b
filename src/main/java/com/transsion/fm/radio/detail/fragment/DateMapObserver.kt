/*
 * Fills the date strip and rebuilds the schedule ViewPager each time the view model publishes a
 * date map. The TreeMap gives the dates in ascending key order, so a date's list index is also its
 * page index. The date marked as selected decides the start page. A posted ScheduleTask of type 5
 * then runs the debounced exposure for that page.
 */
package com.transsion.fm.radio.detail.fragment

import androidx.lifecycle.Observer
import app.callbacks2.ActionDispatcher
import com.transsion.fm.radio.detail.adapter.ScheduleVpAdapter
import com.transsion.fm.radio.detail.model.DateItem
import java.util.TreeMap

class DateMapObserver(val fragment: ScheduleFragment) : Observer<TreeMap<Long, DateItem>?> {

    override fun onChanged(value: TreeMap<Long, DateItem>?) {
        // A null map stops here and leaves the current pages as they are.
        val vpAdapter = value?.values?.toMutableList() ?: return

        if (vpAdapter.isEmpty()) return
        val index = vpAdapter.indexOfFirst { it.isSelected }
        // If no date is selected there is no page to open, so the strip and the pager are not
        // touched.
        if (index == -1) return

        // 更新日期列表
        fragment.dateAdapter?.setList(vpAdapter)

        fragment.binding?.viewPager?.apply {
            // 设置预加载
            offscreenPageLimit = 1
            // 创建适配器
            adapter = ScheduleVpAdapter(
                items = ArrayList(vpAdapter),
                visibleStateMap = LinkedHashMap(),
                pageSwitchingMap = LinkedHashMap(),
                callback = ActionDispatcher({ number: Int ->
                    // 刷新对应项
                    (fragment.binding?.viewPager?.adapter as? ScheduleVpAdapter)?.notifyItemChanged(number)
                }, 7)
            )

            // 注册页面变化监听
            registerOnPageChangeCallback(SchedulePageChangeCallback(fragment))

            // 立即设置到选中位置
            setCurrentItem(index, false)

            // 延迟处理选中页曝光
            post(ScheduleTask(fragment, index, 5))
        }
    }
}
