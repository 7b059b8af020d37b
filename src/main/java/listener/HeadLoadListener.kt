package listener

import com.chad.library.adapter.base.listener.OnLoadMoreListener

/** A list's load trigger (load more, or the page's retry); runCallback does the loading. */
interface HeadLoadListener : OnLoadMoreListener {
    fun runCallback()

    override fun onLoadMore() = runCallback()
}
