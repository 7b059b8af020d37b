/*
 * Shows areas as radio rows and keeps single selection by hand. A tap unchecks every remembered
 * RadioButton, clears every area's selected flag and marks the tapped one, then notifies the owner
 * through selectedCallback. hasSelected records that a choice was made, which stops later binds
 * from auto-selecting a system area.
 */
package com.daldalia.xradio.area

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R

class AreaAdapter(var list: MutableList<Area>?, var hasSelected:Boolean =  false,private val selectedCallback: ((Area) -> Unit)?) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Every RadioButton bound so far, stored without duplicates, so a tap can uncheck rows other
     * than its own.
     */
    private val viewHolderList = arrayListOf<RadioButton>()

    private fun clickItem(holder:ViewHolder,area: Area){
        hasSelected = true
        viewHolderList.forEach {
            it.isChecked = false
        }
        list?.forEach {
            it.selected = false
        }
        area.selected = true
        holder.selectedView.isChecked = true
        selectedCallback?.invoke(area)
    }

    override fun getItemCount(): Int {
        return if (list != null) list!!.size else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list?.get(position)
        item?.let {
            holder.titleView.text = it.shortName
            holder.selectedView.isChecked = it.selected
            // Runs only while nothing has been chosen. Since clickItem sets hasSelected, this
            // auto-select fires at most once.
            if (it.selected && it.system && !hasSelected) {
                // 系统预选国家，默认选中系统预选国家
                clickItem(holder,it)
            }
            if (!viewHolderList.contains(holder.selectedView)) {
                viewHolderList.add(holder.selectedView)
            }
            holder.itemWrapView.setOnClickListener { _ ->
                clickItem(holder,it)
            }
            holder.selectedView.setOnClickListener { _ ->
                clickItem(holder,it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_area, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAreaList(list: List<Area>) {
        val userConfig = this.list?.firstOrNull {
            it.selected
        }

        this.list?.clear()
        this.list?.addAll(list)

        // 非预选默认选中国家时，利用之前的选择更新选中国家
        if (userConfig != null && !userConfig.system) {
            this.list?.firstOrNull()?.let {
                if (it.system) {
                    it.selected = false
                }
            }
            this.list?.firstOrNull {
                it.shortCode == userConfig.shortCode && !it.system
            }?.selected = true
        }

        notifyDataSetChanged()
    }
}
