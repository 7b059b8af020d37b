package listener

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * An adapter whose rows report their exposure: the adapter calls these when a row is attached to
 * the window; implementers add their report after the base call.
 */
interface ExposureListener {
    fun onViewAttached(holder: BaseViewHolder) {}

    fun onItemAttached(holder: BaseViewHolder) {}
}
