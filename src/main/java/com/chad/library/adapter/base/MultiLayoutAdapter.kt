package com.chad.library.adapter.base

import android.util.SparseIntArray
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import listitem.CategoryItem

/**
 * A list adapter of rows of several kinds: each row's kind is its item type, and t maps each kind
 * to the layout its rows inflate (registered by whoever makes the adapter).
 */
abstract class MultiLayoutAdapter : BaseQuickAdapter<Any, BaseViewHolder>(0) {

    @JvmField
    val t: Lazy<SparseIntArray> = lazy(LazyThreadSafetyMode.NONE) { SparseIntArray() }

    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]
        return if (item is CategoryItem) item.getItemType() else 0
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = t.value.get(viewType)
        require(layout != 0) { "ViewType: $viewType found layoutResId，please use addItemType() first!" }
        return createBaseViewHolder(parent, layout)
    }
}
