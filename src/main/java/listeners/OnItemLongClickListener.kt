package listeners

import android.view.View
import adapter.ItemAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener as QuickLongClickListener

/** A long press on a row of the player lists' adapter; the press counts as handled. */
interface OnItemLongClickListener : QuickLongClickListener {
    fun onItemLongClick(adapter: ItemAdapter, view: View, position: Int)

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        onItemLongClick(adapter as ItemAdapter, view, position)
        return true
    }
}
