package adaptermodule

import com.chad.library.adapter.base.module.LoadMoreModule

/** Marks an adapter that loads the next page when the list end shows. */
typealias AdapterFeature = LoadMoreModule
