package com.transsion.lib_web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.support.AppLogUtils
import app.web.ApkDownloadListener
import app.web.LibWebViewClient
import app.web.TouchSlopListener
import app.web.WebBackCallback
import app.web.WebJsInterface
import app.web.WebNavClickListener
import app.web.WebPerformanceReporter
import app.web.view.WebFragmentBinding
import com.cloud.hisavana.sdk.common.activity.WebChromeDispatcher
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.transsion.lib_web.domain.DomPerformance
import com.transsion.lib_web.domain.LoadStatus
import pelrerix.loader.RenderFileLoader
import web.cors.WebResourceInterceptor

/**
 * A page of the web library: a title bar (back, close, reload), a progress bar and a JsBridge web
 * view that loads the "url" argument. It keeps the page's load state, the url the page is on
 * ([pageInfo]), the page's own load timings ([reportInfo]) and the full-screen video state of its
 * chrome client. Subclasses get the bridge once it is set up ([onBridgeReady]) and the finished
 * pages ([onPageFinished]).
 */
abstract class BaseLibWebFragment : Fragment() {

    /** The url the page is on (the JsBridge queue messages excepted). */
    class PageInfo(@JvmField var originUrl: String = "")

    /** What the page reported of its own loading (see WebPerformanceReporter). */
    class ReportInfo(@JvmField var dom_performance: DomPerformance? = null)

    /** Whether the next load is a reload asked for by the user. */
    class LoadingState(var reload: Boolean = false)

    /** The interceptors asked, in order, for each resource the page requests. */
    class InterceptorHolder(@JvmField val b: MutableList<WebResourceInterceptor> = ArrayList())

    lateinit var binding: WebFragmentBinding
    private var mWebView: BridgeWebView? = null

    @JvmField
    val pageInfo = PageInfo()
    @JvmField
    val reportInfo = ReportInfo()
    @JvmField
    val loadingState = LoadingState()
    @JvmField
    var interceptorHolder: InterceptorHolder? = null
    @JvmField
    var loadStatus: LoadStatus = LoadStatus.INIT

    // Full-screen video, kept by the chrome client between show and hide.
    @JvmField
    var mCustomView: View? = null
    @JvmField
    var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    @JvmField
    var mFullscreenContainer: FrameLayout? = null
    @JvmField
    var mOriginalOrientation: Int = 0

    /** The bridge of the web view is set up; handlers can be registered on it. */
    abstract fun onBridgeReady(bridgeWebView: BridgeWebView)

    fun getWebView(): BridgeWebView = requireWebView()

    fun requireWebView(): BridgeWebView =
        mWebView ?: throw IllegalStateException("web view of $this is not created yet")

    fun getWebBinding(): WebFragmentBinding = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = BridgeWebView(requireContext())
        mWebView = webView
        binding.webContainer.addView(webView, FrameLayout.LayoutParams(-1, -1))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = LibWebViewClient(webView, this)
        webView.webChromeClient = WebChromeDispatcher(this, 1)
        webView.setDownloadListener(ApkDownloadListener(this))
        webView.addJavascriptInterface(WebPerformanceReporter(this), "webPerformance")
        webView.addJavascriptInterface(WebJsInterface(webView, this), "webPage")
        webView.setOnTouchListener(TouchSlopListener(this))

        binding.backButton.setOnClickListener(WebNavClickListener(this, 0))
        binding.closeButton.setOnClickListener(WebNavClickListener(this, 1))
        binding.rightButton.setOnClickListener(WebNavClickListener(this, 2))
        binding.titleView.text = arguments?.getString("title").orEmpty()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, WebBackCallback(webView, this))

        onBridgeReady(webView)
        val url = arguments?.getString("url").orEmpty()
        if (url.isNotEmpty()) {
            pageInfo.originUrl = url
            // The page's downloaded files are served in place of the network: its home page starts
            // its render stage, then its dynamic and static files, then other pages' files (modes 1, 0, 3, 2).
            val page = LoadUrlData(url)
            interceptorHolder = InterceptorHolder(intArrayOf(1, 0, 3, 2).mapTo(ArrayList<WebResourceInterceptor>()) { RenderFileLoader(requireContext(), page, it) })
            webView.loadUrl(url)
        }
    }

    override fun onDestroyView() {
        mWebView?.let {
            binding.webContainer.removeView(it)
            it.destroy()
        }
        mWebView = null
        super.onDestroyView()
    }

    // --- the web view client's reports ---

    fun onWebPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // A page loaded again after a first success is a later navigation, unless the user reloads.
        loadStatus = if (loadStatus == LoadStatus.SUCCESS && !loadingState.reload) {
            LoadStatus.SUBSEQUENT
        } else {
            LoadStatus.LOADING
        }
        loadingState.reload = false
    }

    fun onWebPageFinished(view: WebView, url: String) {
        if (loadStatus != LoadStatus.FAILED) {
            loadStatus = LoadStatus.SUCCESS
        }
        onPageFinished(view, url)
    }

    /** A page finished loading (also after a failure). */
    open fun onPageFinished(view: WebView, url: String) {
        binding.progressBar.visibility = View.GONE
    }

    fun onWebReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        AppLogUtils.logError("web_log", "onReceivedError $errorCode $description $failingUrl", false)
        if (failingUrl == null || failingUrl == view?.url) {
            loadStatus = LoadStatus.FAILED
        }
    }

    fun onWebResourceError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        AppLogUtils.logError("web_log", "onReceivedError ${request.url} ${error.errorCode} ${error.description}", false)
        if (request.isForMainFrame) {
            loadStatus = LoadStatus.FAILED
        }
    }

    fun onMainFrameHttpError(statusCode: Int, reasonPhrase: String?) {
        AppLogUtils.logError("web_log", "onReceivedHttpError $statusCode $reasonPhrase", false)
        loadStatus = LoadStatus.FAILED
    }

    /** Only app packages are downloaded; a page opened just for another download is closed. */
    fun handleNonApkDownload() {
        val webView = mWebView ?: return
        if (!webView.canGoBack()) {
            activity?.finish()
        }
    }
}
