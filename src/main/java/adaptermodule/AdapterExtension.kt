package adaptermodule

import com.chad.library.adapter.base.module.UpFetchModule

/** Marks an adapter that loads the previous page when the list top shows. */
typealias AdapterExtension = UpFetchModule
