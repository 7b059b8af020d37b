package adaptermodule

import baseadapter.ItemAdapter
import okhttp3.internal.connection.b_2

/** An adapter that builds its own load-more and drag modules. */
interface AdapterModule {
    fun getLoadMoreModule(baseQuickAdapter: ItemAdapter): LoadMoreController

    fun getDraggableModule(baseQuickAdapter: ItemAdapter): b_2
}
