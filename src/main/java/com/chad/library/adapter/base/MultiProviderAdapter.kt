package com.chad.library.adapter.base

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The app's list adapter of rows of several kinds (a provider per kind) under the short names its
 * pages use: K gives a row's kind, J a kind's provider, G replaces the rows, e and f append, j_2 is
 * the rows' list, r the list view it is attached to and r() its load-more footer.
 */
abstract class MultiProviderAdapter<T>(data: MutableList<T>? = null) : BaseProviderMultiAdapter<T>(data) {

    /** The list view this adapter is attached to; null once detached. */
    @JvmField
    var r: RecyclerView? = null

    /** The rows the adapter shows. */
    val j_2: MutableList<T>
        get() = data

    /** The kind of the row at [position] in [data]. */
    abstract fun K(position: Int, data: MutableList<out T?>): Int

    @Suppress("UNCHECKED_CAST")
    override fun getItemType(data: List<T>, position: Int): Int = K(position, data as MutableList<out T?>)

    /** Registers [provider] for the rows of its view type. */
    fun I(provider: BaseItemProvider<T>) = addItemProvider(provider)

    /** The provider registered for [viewType]. */
    fun J(viewType: Int): BaseItemProvider<T>? = getItemProvider(viewType)

    /** Replaces the rows with [list] (null empties it). */
    @Suppress("UNCHECKED_CAST")
    open fun G(list: Collection<T?>?) = setList(list as Collection<T>?)

    /** The same as [G], under the name the radio detail overview calls it by. */
    fun replaceItems(list: Collection<T?>?) = G(list)

    /** Appends one row. */
    fun e(item: T) = addData(item)

    /** Appends [list] to the rows. */
    fun f(list: Collection<T>) = addData(list)

    /** The load-more footer (the adapter must be a load-more adapter). */
    fun r(): LoadMoreActions = LoadMoreActions(loadMoreModule)

    /** What happens when a row comes on screen. */
    open fun A(holder: BaseViewHolder) = super.onViewAttachedToWindow(holder)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        r = recyclerView
    }
}
