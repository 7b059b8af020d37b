package listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener

/** The list reached its end: load the page after the last one. */
interface TailLoadListener : OnLoadMoreListener {
    fun onTailLoad()

    override fun onLoadMore() = onTailLoad()
}
