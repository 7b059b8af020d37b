/*
 * Feeds the schedule pager with one page per DateItem; each page is a ScheduleViewHolder whose
 * inner list shows that day's schedule. A full bind gives the page a new ScheduleAdapter, then
 * shows either an error view or the list according to dataStatus. A bind with payloads keeps the
 * page's adapter and only refreshes the single inner rows named by NotifySchedule payloads. Every
 * holder receives the same visibleStateMap, so exposure tracking is shared across pages, and retry
 * requests go back to the owner through callback.
 */
package com.transsion.fm.radio.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ActionDispatcher
import com.transsion.base.widgets.view.DefaultErrorView
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.fragment.ScheduleViewModel
import com.transsion.fm.radio.detail.model.DateItem
import radio.schedule.TimelineDecoration
import app.support.AppLogUtils

class ScheduleVpAdapter(
    val items: ArrayList<DateItem>,
    visibleStateMap: LinkedHashMap<String, Boolean>,
    pageSwitchingMap: LinkedHashMap<String, Boolean>,
    val callback: ActionDispatcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The single map handed to every holder created below.
     */
    val visibleStateMap = visibleStateMap

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val inflate = inflater.inflate(R.layout.item_schedule_vp_adapter, parent, false)

        return ScheduleViewHolder(
            view = inflate,
            visibleStateMap = visibleStateMap
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ScheduleViewHolder
        bindSchedule(holder, position, null)
    }

    /**
     * With no payloads, the three-argument super call lands in the two-argument onBindViewHolder,
     * so a full bind happens either way.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as ScheduleViewHolder
        if (payloads.isNotEmpty()) {
            bindSchedule(holder, position, payloads)
        }else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun bindSchedule(holder: ScheduleViewHolder, position: Int, payloads: MutableList<Any>?) {
        // A position past the end of items binds nothing and leaves the holder as it was.
        val item = items.getOrNull(position) ?: return
        val callback = callback
        val recyclerView = holder.recyclerView
        // The layout manager and TimelineDecoration are set up once per holder. A rebound holder
        // already has them, and the count check keeps the decoration from being added twice.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(TimelineDecoration())
            }
        }
        val scheduleList = item.scheduleList.orEmpty()
        // The new adapter gets a copy of the list, so later changes to the DateItem's list do not
        // reach it directly.
        val pagedList = ArrayList(scheduleList)
        // A fresh adapter is attached on every full bind; payload binds keep the current one.
        if (payloads.isNullOrEmpty() || holder.scheduleAdapter == null) {
            holder.scheduleAdapter = ScheduleAdapter(pagedList).also {
                recyclerView.adapter = it
            }
        }
        if (payloads.isNullOrEmpty()) {
            // A status other than 1, 2 or 3 changes nothing here, so the page keeps whatever
            // visibility a previous bind left.
            val dataStatus = item.dataStatus
            val errorContainer = holder.errorContainer

            // 网络错误
            if (dataStatus == 1) {
                AppLogUtils.logError("Schedule", "<ScheduleVpAdapter> $position, show no network", false)
                // 将 recyclerView 隐藏, 在空位置插入自定义 no network view
                recyclerView.visibility = View.GONE
                errorContainer.visibility = View.VISIBLE
                errorContainer.removeAllViews()
                // The retry button sends ActionRefreshSchedule carrying the page position captured
                // at this bind.
                DefaultErrorView(errorContainer.context).apply {
                    setErrorType("error_type_no_network")
                    setOnButtonClickListener(View.OnClickListener { view ->
                        callback.invoke(RadioAction.ActionRefreshSchedule(position))
                    })
                }.also {
                    errorContainer.addView(it)
                }
            }
            // 无内容
            else if (item.dataStatus == 2) {
                AppLogUtils.logError("Schedule", "<ScheduleVpAdapter> $position, show no content", false)
                // 将 recyclerView 隐藏, 在空位置插入自定义 no content view
                recyclerView.visibility = View.GONE
                errorContainer.visibility = View.VISIBLE
                errorContainer.removeAllViews()
                DefaultErrorView(errorContainer.context).apply {
                    setErrorType("error_type_no_content")
                }.also {
                    errorContainer.addView(it)
                }
            }
            // 有数据，刷新列表
            else if (item.dataStatus == 3) {
                AppLogUtils.logError(
                    "Schedule",
                    "<ScheduleVpAdapter> $position, show set data, list.size:${scheduleList.size}",
                    false
                )
                // 展示 recyclerView，隐藏空展位 view
                errorContainer.visibility = View.GONE
                errorContainer.removeAllViews()
                recyclerView.visibility = View.VISIBLE
                // The rows go in through setList even though the new adapter was built with the
                // same rows.
                holder.scheduleAdapter?.setList(scheduleList.toMutableList())
            }
        } else {
            payloads.forEach {
                // Every payload must be a NotifySchedule; any other type makes this cast throw.
                val notifySchedule = it as ScheduleViewModel.NotifySchedule
                holder.scheduleAdapter?.let { adapter ->
                    val scheduleIndx = notifySchedule.scheduleIndx
                    // Out-of-range indices, such as -1 or a value equal to itemCount, are ignored.
                    // The refresh is posted to the adapter's boundRecyclerView, so it runs after
                    // the current pass and is skipped when that view is null.
                    if (scheduleIndx >= 0 && scheduleIndx < adapter.itemCount) {
                        adapter.boundRecyclerView?.post {
                            adapter.notifyItemChanged(scheduleIndx)
                        }
                    }
                }
            }
        }


    }
}
