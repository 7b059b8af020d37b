package o8

import com.chad.library.adapter.base.listener.OnUpFetchListener

/** The list reached its top: load the previous page. */
interface d_2 : OnUpFetchListener {
    fun a()

    override fun onUpFetch() = a()
}
