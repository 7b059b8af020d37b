/*
 * Forwards WebView page lifecycle and error callbacks to the owning BaseLibWebFragment and adds
 * its own handling. It records render stage 1 timing when the tracked page finishes, and passes on
 * main-frame HTTP errors only while loading. It keeps the app alive after a renderer crash and
 * stores navigated URLs in pageInfo.originUrl. It also hands store links to AppUtils.openStoreLink
 * and lets the fragment's interceptors answer resource requests before the default loader.
 */
package app.web

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.transsion.lib_web.BaseLibWebFragment
import com.transsion.lib_web.domain.LoadStatus
import com.transsion.lib_web.download_render.utils.RenderStageCache
import com.transsion.subtitle_download.utils.AppUtils

internal class LibWebViewClient(
    private val webView: BridgeWebView,
    private val fragment: BaseLibWebFragment
) :
    WebViewClient() {


    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        val originUrl = fragment.pageInfo.originUrl
        // Stage 1 is stamped only when the finished page is the one last stored in
        // pageInfo.originUrl and progress is 100. A finish for another URL, or one before full
        // progress, records nothing. renderTime is elapsed milliseconds since the cached
        // renderStartTime: a start of 1000 and a finish at 1850 give 850. If no stage is cached
        // for the URL, nothing is written.
        if (originUrl == view.originalUrl.orEmpty() && webView.progress == 100) {
            val stage = RenderStageCache.getRenderStage(originUrl)
            stage?.apply {
                stage1.apply {
                    this.stageFinished = true
                    this.renderTime = System.currentTimeMillis() - stage.renderStartTime
                }
            }
        }
        // The fragment is notified on every finish, whether or not timing was recorded.
        fragment.onWebPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.onWebPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        fragment.onWebReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        fragment.onWebResourceError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Sub-resource HTTP errors, and any error once the fragment is no longer LOADING, are
        // ignored. Only a failing main document during loading reaches the fragment.
        if (fragment.loadStatus == LoadStatus.LOADING && request.isForMainFrame()) {
            fragment.onMainFrameHttpError(errorResponse.statusCode, errorResponse.reasonPhrase)
        }
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // Returning true reports the render crash as handled, so the app process is not killed
        // with it. The dead WebView is detached and destroyed so it is not used again.
        (view?.parent as? ViewGroup)?.removeView(view)
        view?.destroy()
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives an empty url, which is still stored as originUrl.
        val url = request?.url?.toString().orEmpty()
        // JsBridge 队列消息不记录为页面地址
        val bundleProtocol = "yy://__QUEUE_MESSAGE__" == url
        if (!bundleProtocol) {
            // originUrl is the key that onPageFinished and WebPerformanceReporter use to find the
            // render stage. It is updated even when the URL then turns out to be a store link.
            fragment.pageInfo.originUrl = url
        }
        // A true result from openStoreLink stops the WebView from loading the URL itself.
        // Otherwise the default decision applies.
        return if (AppUtils.openStoreLink(fragment.context, url)) {
            return true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * The older String overload repeats the same logic, so WebView versions that call this form
     * behave the same way.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // JsBridge 队列消息不记录为页面地址
        val bundleProtocol = "yy://__QUEUE_MESSAGE__" == url
        if (!bundleProtocol) {
            fragment.pageInfo.originUrl = url
        }
        if (AppUtils.openStoreLink(fragment.context, url)) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Interceptors are tried in order, and the first non-null response is returned without
        // asking the rest. With no holder, or no answer, the WebView loads the request normally.
        fragment.interceptorHolder?.let {
            for (interceptor in it.b) {
                val reps = interceptor.intercept(request)
                if (reps != null) {
                    return reps
                }
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

}
