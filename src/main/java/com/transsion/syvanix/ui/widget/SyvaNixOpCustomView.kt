/*
 * Shows a titled horizontal list of custom-data items. It then sends one browse analytics event,
 * built from the operate item, when the view is constructed. The adapter receives the page name,
 * the custom data, the first item and the isShowOpName flag. updateData later replaces only the
 * title, the operate item and the item list, and it sends no new event.
 */
package com.transsion.syvanix.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics4.AnalyticsReporter
import app.binding2.OpCustomBinding as SyvaNixOpCustomBinding
import app.scene.AppModules
import app.utils.AppUtils
import utils.OperateParamsUtils
import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.OperateItem
import com.transsion.syvanix.ui.adapter.CustomAdapter
import ui.click.SpacingItemDecoration

class SyvaNixOpCustomView @JvmOverloads constructor(pageName: String, item: OperateItem, position:Int, isShowOpName:Boolean, context: Context, attributeSet: AttributeSet? =null,defStyleAttr:Int = 0) :ConstraintLayout(context,attributeSet,defStyleAttr){
    private val binding: SyvaNixOpCustomBinding
    private val pageName: String
    private val adapter:CustomAdapter
    private val item:OperateItem

    init {
        this.pageName = pageName
        this.item = item
        inflate(context,R.layout.short_tv_op_custom,this)
        binding = SyvaNixOpCustomBinding.bind(this)
        binding.titleText.text = item.title
        // getOrNull passes null when the custom data or its items are null or empty, so an empty
        // list doesn't throw.
        adapter = CustomAdapter(pageName,item.customData, item.customData?.items?.getOrNull(INITIAL_STATE),isShowOpName)
        binding.recycler.adapter =adapter
        binding.recycler.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        if(binding.recycler.itemDecorationCount==0){
            binding.recycler.addItemDecoration(SpacingItemDecoration())
        }
        // Null custom data or items fall back to an empty list.
        adapter?.setItems(item.customData?.items ?: mutableListOf())
        adapter?.setOnItemClickListener {
            if (!it.originalUrl.isNullOrEmpty()) {
                it.originalUrl
            } else {
                ""
            }
        }
        adapter.operateItem = item
        val analyticMap = SdkHelpers.l("event_type", "browse_custom")
        // Null title or opId become "", so both keys are always present.
        analyticMap["title"] = item.title ?: ""
        analyticMap["opId"] = item.opId ?: ""
        OperateParamsUtils.fillOperateItemParams(item,analyticMap)
        // The subject type is added only when AppUtils.toastHelper is non-null.
        if (AppUtils.toastHelper != null) {
            AppModules.putSubjectType(analyticMap)
        }
        // Sent once per construction.
        AnalyticsReporter.reportBrowse(pageName,analyticMap)
    }

    companion object{
        /**
         * Index of the first custom item handed to the adapter.
         */
        private const val INITIAL_STATE = 0
    }

    /**
     * The custom data and first item that the adapter got in the constructor, and the item field,
     * stay as they were at construction.
     */
    fun updateData(item: OperateItem) {
        adapter?.operateItem = item
        binding.titleText.text = item.title
        adapter?.setItems(item.customData?.items ?: mutableListOf())

    }
}
