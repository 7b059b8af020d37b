package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The app's base list adapter: one item layout, items of any type, bound in convert().
 */
abstract class ItemAdapter @JvmOverloads constructor(
    layoutResId: Int,
    data: MutableList<out Any?>? = null
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, @Suppress("UNCHECKED_CAST") (data as MutableList<Any>?)) {

    /** The items the adapter shows. */
    val items: MutableList<Any>
        get() = data

    /** The same list under the name the page code reads it by. */
    val j_2: MutableList<Any>
        get() = data

    fun hasHeaderView(): Boolean = hasHeaderLayout()
}
