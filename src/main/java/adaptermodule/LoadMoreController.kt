package adaptermodule

import baseadapter.ItemAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/** The load-more footer and its state for one adapter. */
class LoadMoreController(adapter: ItemAdapter) : BaseLoadMoreModule(adapter)
