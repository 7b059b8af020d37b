/*
 * Shows a list of Staff rows through registered item providers, choosing each row's view type from
 * whether it carries a nonAdDelegate, and tells an optional ExposureTracker about each row whose
 * view is attached to the window.
 */
package com.transsion.syvanix.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.test.ad_example.SyvaNixItemProvider
import com.transsion.syvanix.bean.Staff
import app.callback.ExposureTracker
import listener.ExposureListener

class StaffAdapter(
    data: ArrayList<Staff>,
    private val scrollListener: ExposureTracker? = null,
) : BaseProviderMultiAdapter<Staff>(data),
    ExposureListener {


    init {
        // The shared providers take any item; types 4 and 3 bind Staff rows (cast, ad).
        @Suppress("UNCHECKED_CAST")
        addItemProvider(SyvaNixItemProvider(4) as BaseItemProvider<Staff>)
        @Suppress("UNCHECKED_CAST")
        addItemProvider(SyvaNixItemProvider(3) as BaseItemProvider<Staff>)
    }


    /**
     * Rows with a nonAdDelegate get type 2 and all others type 1, so a list of a plain row then a
     * delegate row yields types 1 and 2.
     */
    override fun getItemType(data: List<Staff>, position: Int): Int {
        val media = data[position]
        return if (media.nonAdDelegate != null) 2 else 1
    }


    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder has no bound
        // position, and that value is passed on unchanged.
        val position = holder.bindingAdapterPosition
        // The safe call skips the arguments when no tracker is set; with a tracker, the layout
        // manager must be a LinearLayoutManager or the cast throws.
        scrollListener?.onItemAttached(
            (recyclerView.layoutManager as LinearLayoutManager),
            position,
            false
        )
    }


}
