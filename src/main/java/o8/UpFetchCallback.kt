package o8

import com.chad.library.adapter.base.listener.OnUpFetchListener

/** The list reached its top: load the previous page. */
interface UpFetchCallback : OnUpFetchListener {
    fun a()

    override fun onUpFetch() = a()
}
