package itemlistener

import android.view.View
import adapter.ItemAdapter

/** A long press on a registered child view of a row of one of the app's item adapters. */
interface OnItemLongClickListener {
    fun onItemChildLongClick(adapter: ItemAdapter, view: View, position: Int)
}
