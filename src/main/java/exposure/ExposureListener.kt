package exposure

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * An adapter whose rows report their exposure: the adapter calls trackItemExposure when a row comes
 * into view; implementers add their report after the base call.
 */
interface ExposureListener {
    fun trackItemExposure(holder: BaseViewHolder) {}
}
