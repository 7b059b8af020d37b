package baseadapter

import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list adapter of the radio, schedule and short-video pages: adapter.ItemAdapter, whose
 * partial rebinds (payloads) these pages handle in convertPayloads.
 */
abstract class ItemAdapter @JvmOverloads constructor(
    layoutResId: Int,
    data: MutableList<out Any?>? = null
) : adapter.ItemAdapter(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: Any, payloads: List<Any>) {
        convertPayloads(holder, item, payloads.toMutableList<Any?>())
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createItemViewHolder(parent, viewType)

    /** The holder of a new row of [viewType]; by default one of the adapter's item layout. */
    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        super.onCreateDefViewHolder(parent, viewType)

    /** A holder of a row inflated from [layoutResId]. */
    fun createHolder(parent: ViewGroup, layoutResId: Int): BaseViewHolder =
        createBaseViewHolder(parent, layoutResId)

    /** Rebinds only what the payloads name; the full bind stays in convert(holder, item). */
    open fun convertPayloads(holder: BaseViewHolder, item: Any, payloads: MutableList<Any?>) {
    }
}
