package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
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

    /** Replaces the shown items with [list] (null clears them; null entries are left out). */
    fun setItems(list: Collection<Any?>?) = setList(list?.filterNotNull())

    /** [setItems] under the radio detail tabs' name. */
    fun replaceItems(list: Collection<Any?>) = setItems(list)

    /** Appends [list] after the shown items (null entries are left out). */
    fun appendItems(list: Collection<Any?>) = addData(list.filterNotNull())
}
