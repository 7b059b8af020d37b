package o8

import android.view.View
import m8.QuickAdapter

/** A list item was tapped: the adapter, the tapped view and the item's position. */
interface ItemClickCallback {
    fun g(adapter: QuickAdapter<*, *>, view: View, position: Int)
}
