package listeners

import android.view.View
import adapter.ItemAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

/** A click on a registered child view of a row of the player lists' adapter. */
interface ItemChildClickListener : OnItemChildClickListener {
    fun onItemChildClick(adapter: ItemAdapter, view: View, position: Int)

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
        onItemChildClick(adapter as ItemAdapter, view, position)
}
