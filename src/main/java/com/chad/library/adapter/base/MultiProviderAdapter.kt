package com.chad.library.adapter.base

import androidx.recyclerview.widget.RecyclerView

/**
 * The app's list adapter of rows of several kinds (a provider per kind): replaceItems replaces the
 * rows and r is the list view it is attached to.
 */
abstract class MultiProviderAdapter<T>(data: MutableList<T>? = null) : BaseProviderMultiAdapter<T>(data) {

    /** The list view this adapter is attached to; null once detached. */
    @JvmField
    var r: RecyclerView? = null

    /** Replaces the rows with [list] (null empties it). */
    @Suppress("UNCHECKED_CAST")
    open fun replaceItems(list: Collection<T?>?) = setList(list as Collection<T>?)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        r = recyclerView
    }
}
