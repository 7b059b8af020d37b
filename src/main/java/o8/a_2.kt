package o8

import android.view.View
import m8.e_2

/** A child view of a list item was tapped: the adapter, the tapped view and the item's position. */
interface a_2 {
    fun b(adapter: e_2<*, *>, view: View, position: Int)
}
