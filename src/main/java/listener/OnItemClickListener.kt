package listener

import adapter.ItemAdapter
import android.view.View

/**
 * Tap on one row of a dialog's list: the adapter that holds the row, the tapped view and its
 * adapter position.
 */
interface OnItemClickListener {
    fun onDialogItemClick(adapter: ItemAdapter, view: View, position: Int)
}
