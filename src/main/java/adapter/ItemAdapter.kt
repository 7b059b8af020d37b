package adapter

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

    /** The same list under the name the page code reads it by. */
    val j_2: MutableList<Any>
        get() = data

    fun hasHeaderView(): Boolean = hasHeaderLayout()

    /** Shows [list] in place of the current rows (the radio detail tabs' name for it). */
    @Suppress("UNCHECKED_CAST")
    fun replaceItems(list: Collection<Any?>) = setList(list as Collection<Any>)

    /** Adds [list] after the current rows. */
    @Suppress("UNCHECKED_CAST")
    fun appendItems(list: Collection<Any?>) = addData(list as Collection<Any>)

    /** The load-more footer, under the names the page code calls it by. */
    fun r(): LoadMoreActions = LoadMoreActions(loadMoreModule)
}
