package adapterlistener

import adapter.ItemAdapter
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/** A row click on one of the app's item adapters; set on the adapter directly, or as a lambda. */
fun interface ItemClickListener : OnItemClickListener {
    fun onItemClick(adapter: ItemAdapter, view: View, position: Int)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
        onItemClick(adapter as ItemAdapter, view, position)
}
