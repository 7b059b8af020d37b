package o8

import com.chad.library.adapter.base.listener.OnLoadMoreListener

/** The list reached its end: load the next page. It serves as the list library's load-more listener. */
interface LoadMoreCallback : OnLoadMoreListener {
    fun e()

    override fun onLoadMore() = e()
}
