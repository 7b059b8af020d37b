package listener

import adapter.ItemAdapter
import android.view.View

/** A row of one of the app's item adapters was tapped. */
interface AdapterListener {
    fun onItemClick(adapter: ItemAdapter, view: View, position: Int)
}
