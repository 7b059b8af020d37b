package o8

import android.view.View
import m8.e_2

/** A list item was tapped: the adapter, the tapped view and the item's position. */
interface b_2 {
    fun g(adapter: e_2<*, *>, view: View, position: Int)
}
