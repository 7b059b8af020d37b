/*
 * Shows an operate item's title and a horizontal list of its custom entries, and sends one browse
 * analytics event when the view is built. The adapter gets the page name, the whole custom data,
 * its first entry and the merge flag, and its listener is left with an empty body. updateData
 * swaps the title and entries and sets the adapter's operateItem, but sends no new event.
 */
package com.transsion.syvanix_pugc.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics4.AnalyticsReporter
import app.binding2.OpCustomBinding
import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.fm.radio.viewmodel.CustomListener
import com.transsion.syvanix.R
import com.transsion.syvanix_pugc.bean.OperateItem
import com.transsion.syvanix_pugc.ui.adapter.CustomAdapter
import report.fillOperateParams
import ui.click.SpacingItemDecoration

class SyvaNixOpCustomView constructor(
    private val pageName: String,
    private val item: OperateItem,
    position : Int, mergeMode: Boolean, context: Context,
    attributeSet: AttributeSet?, defStyle : Int):ConstraintLayout(context,attributeSet,defStyle)
 {
    constructor(pageName: String,item: OperateItem,position : Int, mergeMode: Boolean,context: Context) : this
        (pageName,item,position,mergeMode,context,null)
    constructor(pageName:String,item: OperateItem,position: Int,mergeMode:Boolean,
    context: Context,attributeSet: AttributeSet?):this(pageName,item,position,mergeMode,context,attributeSet,defaultValue)
    private var binding : OpCustomBinding
    private val adapter : CustomAdapter
    companion object{
        private const val defaultValue = 0
    }
    init {
        View.inflate(context,R.layout.short_tv_op_custom,this)
        binding = OpCustomBinding.bind(this)
        binding.run {
            title.text = item.title
        }
        // The first entry is null when customData is null or has no items.
        adapter = CustomAdapter(pageName, item.customData, item.customData?.items?.firstOrNull(), mergeMode)
        binding.recycler.run {
            adapter = this@SyvaNixOpCustomView.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacingItemDecoration(12f, 2))
            }
            // Null custom items become an empty list.
            this@SyvaNixOpCustomView.adapter.setItems(item.customData?.items ?: mutableListOf())
            this@SyvaNixOpCustomView.adapter.listener = CustomListener { lastPageName,item->

            }
        }


        // The event's parameters are built here: title and opId, with null written as "", then the
        // item's own fields through fillOperateParams. They are reported under pageName once for
        // each view built.
        val operateCustomParams = SdkHelpers.l("event_type", "browse_custom")
        operateCustomParams["title"] = item.title ?: ""
        operateCustomParams["opId"] = item.opId ?: ""
        item.fillOperateParams(operateCustomParams)
        val lastPageName = AnalyticsReporter.lastPageName
        AnalyticsReporter.reportBrowse(pageName,operateCustomParams)
    }

    /**
     * The list is replaced with the new item's entries, empty when it has none, without a new
     * browse event.
     */
    fun updateData(item: OperateItem) {
        adapter.operateItem = item
        binding.title.text = item.title
        adapter.setItems(item.customData?.items ?: mutableListOf())
    }
}
