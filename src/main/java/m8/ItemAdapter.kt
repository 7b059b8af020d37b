package m8

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The list adapters' static helpers under the name the pages call them by, in the
 * default-argument form: [mask] marks the arguments left at their defaults (bit 1: the index).
 */
object ItemAdapter {

    /** Adds [view] as a header of [adapter] at [index] (last when the index is left default); returns its position. */
    @JvmStatic
    fun addHeaderView(adapter: BaseQuickAdapter<*, *>, view: View, index: Int, mask: Int): Int =
        adapter.addHeaderView(view, if (mask and 2 != 0) -1 else index)
}
