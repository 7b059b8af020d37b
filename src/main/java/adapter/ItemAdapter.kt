package adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.LoadMoreActions
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The app's base list adapter: one item layout, items of any type, bound in convert(). Its
 * load-more footer stays off until a page sets a load-more listener.
 */
abstract class ItemAdapter @JvmOverloads constructor(
    layoutResId: Int,
    data: MutableList<out Any?>? = null
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, @Suppress("UNCHECKED_CAST") (data as MutableList<Any>?)), LoadMoreModule {

    /** The items the adapter shows. */
    val items: MutableList<Any>
        get() = data

    fun hasHeaderView(): Boolean = hasHeaderLayout()

    /** Replaces the shown items with [list] (null clears them), under the name the page code calls. */
    fun G(list: Collection<Any?>?) = setList(list?.filterNotNull())

    /** The same as [G], under the name the schedule dialog calls it by. */
    fun setItems(list: Collection<Any?>?) = G(list)

    /** Appends [list] after the shown items, under the name the page code calls. */
    fun f(list: Collection<Any?>) = addData(list.filterNotNull())

    /** [G] under the radio detail tabs' name. */
    fun replaceItems(list: Collection<Any?>) = G(list)

    /** [f] under the radio detail tabs' name. */
    fun appendItems(list: Collection<Any?>) = f(list)

    /** The load-more footer, under the names the page code calls it by. */
    fun r(): LoadMoreActions = LoadMoreActions(loadMoreModule)

    /** Shows [view] in place of the list while it is empty, under the name the page code calls. */
    fun F(view: View) = setEmptyView(view)

    /** Removes the item at [position], under the name the page code calls. */
    fun B(position: Int) = removeAt(position)
}
