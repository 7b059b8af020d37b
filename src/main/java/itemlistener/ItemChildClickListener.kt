package itemlistener

import adapter.ItemAdapter
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

/** A click on a registered child view of a row (e.g. its play button) of one of the app's item adapters. */
interface ItemChildClickListener : OnItemChildClickListener {
    fun onItemChildClick(adapterObj: ItemAdapter, clickView: View, position: Int)

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
        onItemChildClick(adapter as ItemAdapter, view, position)
}
