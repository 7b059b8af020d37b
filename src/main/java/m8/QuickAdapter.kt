package m8

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The app's single-layout list adapter: rows are bound in convert, and a payload rebind is by
 * default a full bind.
 */
abstract class QuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    layoutResId: Int = 0,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    /** Rebinds a row for the given payloads; by default a full bind. */
    override fun convert(holder: VH, item: T, payloads: List<Any>) = convert(holder, item)
}
