/*
 * Shows a loading view as soon as the adapter is attached to a RecyclerView. It swaps that for an
 * empty view when a data call leaves the list empty, and setErrorView puts an error view in the
 * same slot. Custom loading and empty views come from the secondary constructor. Otherwise,
 * default views are built from the context each time one is needed.
 */
package com.daldalia.xradio.views.rvloademptyerrorview

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class FMBaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    layoutResId: Int, data: MutableList<T>? = null
) :
    BaseQuickAdapter<T, VH>(layoutResId, data) {

    private val layoutRes = layoutResId
    private var loadingView: RvLoadingView? = null
    private var emptyView: RvEmptyView? = null


    constructor(
        layoutResId: Int,
        rvLoadingView: RvLoadingView,
        rvEmptyView: RvEmptyView? = null
    ) : this(layoutResId) {
        loadingView = rvLoadingView
        emptyView = rvEmptyView
    }


    override fun addData(newData: Collection<T>) {
        super.addData(newData)
        // data is checked after the add, so the empty view is set only when the list was empty and
        // nothing was added.
        if (data.isEmpty() && newData.isEmpty()) {
            setEmptyView(emptyView ?: RvEmptyView(context))
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Until data arrives, the empty list shows the loading view.
        setEmptyView(loadingView ?: RvLoadingView(context))
    }

    override fun setList(list: Collection<T>?) {
        super.setList(list)
        if (data.isEmpty() && list.isNullOrEmpty()){
            // A fresh default empty view is built on each call unless one was passed in.
            setEmptyView(emptyView?:RvEmptyView(context))
        }
    }
    override fun setNewInstance(list: MutableList<T>?) {
        // Only the new list decides whether the empty view is set.
        if (list.isNullOrEmpty()){
            setEmptyView(emptyView?:RvEmptyView(context))
        }
        super.setNewInstance(list)
    }
    /**
     * The error view occupies the empty-view slot, so a later call that sets the empty view
     * replaces it.
     */
    fun setErrorView(rvErrorView: RvErrorView) {
        setEmptyView(rvErrorView)
    }
}
