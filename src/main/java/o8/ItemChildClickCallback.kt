package o8

import android.view.View
import m8.QuickAdapter

/** A child view of a list item was tapped: the adapter, the tapped view and the item's position. */
interface ItemChildClickCallback {
    fun b(adapter: QuickAdapter<*, *>, view: View, position: Int)
}
