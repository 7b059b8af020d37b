package clicklistener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import recycler.RecyclerAdapter

/**
 * A click on a registered child view of a row of a RecyclerAdapter list (e.g. a schedule row's
 * radio button); the implementer gets the adapter, the clicked view and the row position.
 */
interface ItemChildClickListener : OnItemChildClickListener {
    fun onItemClick(recyclerAdapter: RecyclerAdapter, view: View, position: Int)

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
        onItemClick(adapter as RecyclerAdapter, view, position)
}
