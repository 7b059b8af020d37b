package adaptermodule

import baseadapter.ItemAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/** The load-more footer and its state for one adapter. */
class LoadMoreController(adapter: ItemAdapter) : BaseLoadMoreModule(adapter) {
    val status: LoadMoreStatus
        get() = loadMoreStatus

    /** Loads the next page again after a failed load. */
    fun retry() {
        loadMoreToLoading()
    }
}
