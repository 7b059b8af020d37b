package listeners

import com.chad.library.adapter.base.listener.OnUpFetchListener

/** The list reached its top: load the page before the first one. */
interface HeadLoadListener : OnUpFetchListener {
    fun onHeadLoad()

    override fun onUpFetch() = onHeadLoad()
}
