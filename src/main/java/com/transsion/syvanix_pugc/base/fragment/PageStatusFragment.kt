package com.transsion.syvanix_pugc.base.fragment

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
import net.ixrino.AppConfig

/**
 * Base of the UGC short-video pages: inflates the subclass binding inside a frame; when the page
 * is made offline a no-network status lies over it, and a tap on it retries (PageStatusAction
 * type 0: onPageReady, then a retry report). While shown the page's views and stay time are
 * reported through its LogViewConfig.
 */
abstract class PageStatusFragment<T : ViewBinding> : Fragment() {
    var binding: T? = null

    /** What the page reports about itself; null: not reported. */
    var logViewConfig: LogViewConfig? = null

    private var statusView: View? = null
    private var pageShown = false

    abstract fun inflateBinding(inflater: LayoutInflater): T

    abstract fun observeData()

    /** The page can load its data (also on a retry from the status page). */
    abstract fun onPageReady()

    abstract fun onPageResume()

    abstract fun onPageDestroy()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = inflateBinding(inflater)
        binding = created
        val frame = FrameLayout(inflater.context)
        frame.addView(created.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        if (!AppConfig.getInstance().isNetworkAvailable()) {
            val status = PageStatusAction(this, 2).invoke() as View
            (view as FrameLayout).addView(status)
            statusView = status
        }
    }

    /** The no-network status page; a tap takes it away and retries. */
    fun createStatusContent(): View {
        val status = LayoutInflater.from(requireContext()).inflate(R.layout.home_empty_no_network, view as? ViewGroup, false)
        status.setOnClickListener {
            (view as? ViewGroup)?.removeView(status)
            statusView = null
            PageStatusAction(this, 0).invoke()
        }
        return status
    }

    override fun onResume() {
        super.onResume()
        onPageResume()
        dispatchTimer(!isHidden)
    }

    override fun onPause() {
        super.onPause()
        dispatchTimer(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dispatchTimer(isResumed && !hidden)
    }

    /**
     * Starts (shown) or ends (hidden) the page's stay: a start reports a page view and marks the
     * time, an end reports the time spent. A repeated start or end is ignored.
     */
    fun dispatchTimer(shown: Boolean) {
        if (shown == pageShown) return
        pageShown = shown
        LogViewTracker.stay(logViewConfig, shown)
    }

    override fun onDestroyView() {
        onPageDestroy()
        statusView = null
        binding = null
        super.onDestroyView()
    }
}
