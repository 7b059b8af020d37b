package baseadapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list adapter of the radio, schedule and short-video pages: adapter.ItemAdapter, whose
 * partial rebinds (payloads) these pages handle in convertPayloads.
 */
abstract class ItemAdapter @JvmOverloads constructor(
    layoutResId: Int,
    data: MutableList<Any>? = null
) : adapter.ItemAdapter(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: Any, payloads: List<Any>) {
        convertPayloads(holder, item, payloads.toMutableList<Any?>())
    }

    /** Rebinds only what the payloads name; the full bind stays in convert(holder, item). */
    open fun convertPayloads(holder: BaseViewHolder, item: Any, payloads: MutableList<Any?>) {
    }
}
