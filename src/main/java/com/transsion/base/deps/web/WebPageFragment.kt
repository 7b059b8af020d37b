/*
 * Shows a web page and keeps a log-view record for it. onCreate stores the tab code and URL in the
 * record's params and onPageFinished marks it finished. The pause, resume and hidden callbacks
 * bracket the time the page is visible: each visible stretch starts with updateLogViewTimestamp
 * and ends with maybeFlushLogViewConfig. onViewCreated adjusts the header only when need_header is
 * set.
 */
package com.transsion.base.deps.web

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.applovin.impl.adview.ParentTouchGuard
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.transsion.base.deps.R
import com.transsion.lib_web.BaseLibWebFragment
import com.transsion.syvanix_pugc.ui.adapter.DispatchInvoker
import com.transsion.subtitle_download.utils.AppUtils as LogViewTracker
import app.analytics4.LogConfigProvider
import app.analytics4.LogViewConfig

class WebPageFragment : BaseLibWebFragment(), LogConfigProvider {
    private val logViewConfigLazy = lazy(DispatchInvoker(this, 1))

    /**
     * Reads the lazy value, so the config is built on first call and reused after that.
     */
    override fun getLogViewConfig(): LogViewConfig? = this.logViewConfigLazy.value as LogViewConfig?
    override fun onBridgeReady(bridgeWebView: BridgeWebView) {}

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        getLogViewConfig()?.pageFinished = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tabCode = arguments?.getString("tab_code").orEmpty()
        val url = arguments?.getString("url").orEmpty()
        // The tab code is stored only when non-empty, while url is always stored, as an empty
        // string if missing.
        if (tabCode.isNotEmpty()) getLogViewConfig()?.params?.put("tab_code", tabCode)
        getLogViewConfig()?.params?.put("url", url)

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden changes can arrive after the fragment is detached, and those are ignored.
        if (!isAdded) return
        // Only a resumed fragment logs here; paused fragments are handled by onPause and onResume.
        if (isResumed) if (hidden) LogViewTracker.maybeFlushLogViewConfig(this) else LogViewTracker.updateLogViewTimestamp(this)
    }

    override fun onPause() {
        super.onPause()
        // A hidden fragment already flushed when it was hidden, so it is skipped here.
        if (!isHidden) LogViewTracker.maybeFlushLogViewConfig(this)
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) LogViewTracker.updateLogViewTimestamp(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With need_header, the header background takes the tab height from resources, and the web
        // view gets a ParentTouchGuard touch listener.
        if (arguments?.getBoolean("need_header", false) == true) {
            getWebBinding().headerBackground.layoutParams.apply {
                height = resources.getDimension(R.dimen.home_operate_tab_height).toInt()
            }
            getWebView().setOnTouchListener(ParentTouchGuard(6))
        }
    }
}
