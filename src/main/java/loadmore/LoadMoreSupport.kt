package loadmore

/** Marks a list adapter that loads more items at the end: the adapter library's load-more module. */
typealias LoadMoreSupport = com.chad.library.adapter.base.module.LoadMoreModule
