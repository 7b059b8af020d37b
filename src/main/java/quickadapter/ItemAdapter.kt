package quickadapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A list adapter of one item layout whose rows of type [T] are bound in convert(). A row that
 * changes with a payload goes to [convertPayloads], and a subclass may make its own holders in
 * [onCreateItemViewHolder] (by default a plain holder of the item layout).
 */
abstract class ItemAdapter<T> @JvmOverloads constructor(
    layoutResId: Int,
    data: List<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder>(
    layoutResId,
    // The caller's list is kept itself when it is an ArrayList, so its later changes show.
    @Suppress("UNCHECKED_CAST") ((data as? ArrayList<T>) ?: data?.toMutableList())
) {

    /** Binds a row again with [payloads] only; by default nothing is rebound. */
    open fun convertPayloads(holder: BaseViewHolder, item: T, payloads: List<Any>) {
        super.convert(holder, item, payloads)
    }

    final override fun convert(holder: BaseViewHolder, item: T, payloads: List<Any>) =
        convertPayloads(holder, item, payloads)

    /** Makes the holder of a row of [viewType]. */
    open fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        super.onCreateDefViewHolder(parent, viewType)

    final override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        onCreateItemViewHolder(parent, viewType)
}
