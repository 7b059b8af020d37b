package com.transsion.syvanix.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.analytics4.LogViewConfig
import com.transsion.syvanix.R
import logview.LogViewTracker
import monitor.LogViewHost
import net.ixrino.AppConfig
import net.ixrino.NetworkListener

/**
 * Base of the short-video pages: inflates the subclass binding inside a frame that can lay a
 * status page (empty result) over it, reports the page's views and stay time through its
 * LogViewConfig while it is shown, and passes network changes to the page while it lives.
 */
abstract class PageStatusFragment<T : ViewBinding> : Fragment(), NetworkListener, LogViewHost {
    var binding: T? = null

    /** What the page reports about itself; set from getTrackingInfo() when the view is made. */
    override var logViewConfig: LogViewConfig? = null

    private var statusView: View? = null

    /** Whether the page is counted as shown (resumed and not hidden). */
    private var pageShown = false

    abstract fun createBinding(inflater: LayoutInflater): ViewBinding

    abstract fun getTrackingInfo(): LogViewConfig?

    abstract fun getPageTag(): String

    abstract fun observeViewModel()

    /** The status page asks for the data again. */
    abstract fun onRetry()

    abstract fun onPageShow()

    abstract fun onPageHide()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.getInstance().listeners.add(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding(inflater)
        binding = created as T
        val frame = FrameLayout(inflater.context)
        frame.addView(created.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logViewConfig = getTrackingInfo()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) dispatchTimer(true)
    }

    override fun onPause() {
        super.onPause()
        dispatchTimer(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isResumed) dispatchTimer(!hidden)
    }

    /**
     * Starts (shown) or ends (hidden) the page's stay: a start reports a page view and marks the
     * time, an end reports the time spent. A repeated start or end is ignored.
     */
    fun dispatchTimer(shown: Boolean) {
        if (shown == pageShown) return
        pageShown = shown
        LogViewTracker.stay(logViewConfig, shown)
        if (shown) onPageShow() else onPageHide()
    }

    /** Lays the layout over the page's content (null: takes the status page away). */
    fun showStatus(layoutId: Int?) {
        val frame = view as? FrameLayout ?: return
        statusView?.let { frame.removeView(it) }
        statusView = null
        if (layoutId == null) return
        val status = LayoutInflater.from(frame.context).inflate(layoutId, frame, false)
        status.setOnClickListener { onRetry() }
        frame.addView(status)
        statusView = status
    }

    /** The page could not load: the no-network page, or ([serverError]) the no-result page. */
    fun showLoadFailed(serverError: Boolean) {
        showStatus(if (serverError) R.layout.home_empty_no_result else R.layout.home_empty_no_network)
    }

    override fun onDestroyView() {
        statusView = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        AppConfig.getInstance().listeners.remove(this)
        super.onDestroy()
    }

    companion object {
        /** Shows the page's empty-result status over its content. */
        @JvmStatic
        fun showEmpty(fragment: PageStatusFragment<*>) {
            fragment.showStatus(R.layout.home_empty_no_result)
        }
    }
}
