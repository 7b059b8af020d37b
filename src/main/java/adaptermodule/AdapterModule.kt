package adaptermodule

import baseadapter.ItemAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule

/** An adapter that builds its own load-more and drag modules. */
interface AdapterModule {
    fun getLoadMoreModule(baseQuickAdapter: ItemAdapter): LoadMoreController

    fun getDraggableModule(baseQuickAdapter: ItemAdapter): BaseDraggableModule
}
