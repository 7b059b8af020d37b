/*
 * Serves locally stored page files to a WebView in place of network loads, choosing one of four
 * behaviours from the integer mode fixed at construction. Mode 0 serves non-static entries from
 * the current page's local file map, any mode other than 0, 1 or 2 serves only static entries, and
 * mode 2 searches every stored page but only when the current page has no data of its own. Mode 1
 * serves nothing and only resets render-stage tracking when the home page itself is requested.
 * Every serving path reads PageStore for file entries and reports its outcome to RenderStageCache.
 * Returning null lets the WebView load the request normally.
 */
package pelrerix.loader

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.databinding.ContentHelpers
import app.concurrency2.PageStore
import app.support.AppLogUtils
import com.transsion.lib_web.LoadUrlData
import com.transsion.lib_web.download_render.data.FileData
import com.transsion.lib_web.download_render.data.FileOperateStatus
import com.transsion.lib_web.download_render.utils.CacheType
import com.transsion.lib_web.download_render.utils.RenderStage
import com.transsion.lib_web.download_render.utils.RenderStageCache
import web.cors.WebResourceInterceptor
import java.io.File

/**
 * mode:
 * 0:动态渲染
 * 1:渲染主页
 * 2:忽略页面URL
 * 3:静态资源渲染
 */
class RenderFileLoader(
    private val context: Context,
    private val loadUrlData: LoadUrlData,
    private val mode: Int
) : WebResourceInterceptor {

    /**
     * Runs once at construction, so PageStore's current URL is set before any request is
     * intercepted. Mode 1 leaves it untouched, while every other value, including unknown modes,
     * points it at this loader's origin URL.
     */
    init {
        when (mode) {
            1 -> {
            }

            else -> {
                PageStore.setCurrentUrl(loadUrlData.originUrl)
            }
        }
    }

    /**
     * Returns a response backed by a local file, or null to let the WebView fetch the resource
     * itself. Mode 2 is delegated to loadIgnoredPageFile, and any value other than 0, 1 or 2 takes
     * the static-file branch.
     */
    override fun intercept(request: WebResourceRequest?): WebResourceResponse? {
        return when (mode) {
            0 -> {
                val beginTime = System.currentTimeMillis()
                var response: WebResourceResponse? = null
                var logStr: String? = null
                try {
                    // A null request or URL returns at once with logStr still null, so nothing is
                    // logged.
                    val url = request?.url?.toString() ?: return null
                    // Requests to this queue URL are never served from disk, in any mode.
                    if(url == "yy://__QUEUE_MESSAGE__"){
                        return null
                    }

                    // Without page data for the origin URL there is nothing to serve; the message
                    // is set, so the finally block logs it at error level.
                    val pageData = PageStore.getPageData(loadUrlData.originUrl) ?: run {
                        logStr="<interceptRequest> url:${url} pageData is null return"
                        return null
                    }
                    // These stage updates run for every request that has page data, including
                    // requests that are later passed through untouched.
                    RenderStageCache.getStage(loadUrlData.originUrl)?.needReport=true
                    RenderStageCache.clearCache(loadUrlData.originUrl, type = CacheType.PAGE)
                    // A URL absent from the page's file map is recorded as missing data before
                    // falling back to the network.
                    val fileData = pageData.localFileMap[url] ?: run {
                        RenderStageCache.markDataMissing(loadUrlData.originUrl)
                        logStr="<interceptRequest> url:${url} fileData is null return"
                        return null
                    }
                    // Mode 0 leaves static entries to the static branch. A null isStatic is not
                    // equal to true, so such an entry is served here; the static branch rejects
                    // it. Octet-stream entries are skipped in both branches without any stage
                    // mark.
                    if (fileData.mimeType == "application/octet-stream" ||
                        fileData.isStatic == true
                    ) {
                        return null
                    }

                    // This is called before the status and file checks, so it happens even when
                    // the HTML file later turns out to be unusable.
                    if (fileData.mimeType == "text/html") {
                        loadUrlData.htmlUseRemoteEnable()
                    }

                    // Any status other than NONE marks the stage as abnormal and the file is not
                    // served.
                    if (fileData.fileOperateStatus != FileOperateStatus.NONE) {
                        RenderStageCache.markUnnormal(loadUrlData.originUrl)
                        logStr="<interceptRequest> url:${url} fileOperateStatus:${fileData.fileOperateStatus.type} unNormal return"
                        return null
                    }
                    // A null local path and a path whose file no longer exists are both recorded
                    // as a missing file.
                    val filePath = fileData.fileLocalPath ?: run {
                        RenderStageCache.markFileMissing(loadUrlData.originUrl)
                        logStr="<interceptRequest> url:${url} fileLocalPath is null return"
                        return null
                    }
                    val file = File(filePath)
                    if (!file.exists()) {
                        RenderStageCache.markFileMissing(loadUrlData.originUrl)
                        logStr="<interceptRequest> url:${url} file:${file.absoluteFile} is not exist return"
                        return null
                    }
                    // The stream is handed to the response and is not closed here.
                    val inputStream = file.inputStream()
                    val mimeType: String? = fileData.mimeType

                    // The charset is always UTF-8 and the status always 200, whatever the file
                    // type. Request headers are copied, with an empty map when request is
                    // null.
                    response = WebResourceResponse(
                        mimeType,
                        "UTF-8",
                        200,
                        "OK",
                        HashMap(request?.requestHeaders ?: hashMapOf()),
                        inputStream
                    )
                    // Success is reported only after the response object has been built.
                    RenderStageCache.onFileLoaded(loadUrlData.originUrl)
                    logStr="<interceptRequest> url:${url}, mimeType:${mimeType}, length:${file.length()}, file:${file.absoluteFile} exist"
                    // The try block evaluates to the response, which becomes the value of this
                    // branch.
                    response
                }catch (e: Throwable) {
                    RenderStageCache.onLoadFailed(loadUrlData.originUrl)
                    null
                } finally {
                    // Only paths that set a message are logged; a served file is logged as info
                    try {
                        // A set message with no response means an early exit, which is logged as
                        // an error. The outer try stops a logging failure from escaping the
                        // finally block.
                        if (logStr != null) {
                            if (response != null) {
                                AppLogUtils.logDebugIfEnabled("web_log", "<DR_WebviewRenderDynamicFileLoader>: $logStr", false)
                            } else {
                                AppLogUtils.logError("web_log", "<DR_WebviewRenderDynamicFileLoader>: $logStr", false)
                            }
                        }
                    }catch (_: Throwable){}
                }
            }

            // Home page mode never serves content and always returns null; any exception is
            // swallowed.
            1 -> {
                try {
                    val url = request?.url?.toString()
                    // Only an exact match with the origin URL counts as the home page.
                    // Sub-resource URLs leave the stage map unchanged.
                    if (url != null && url != "yy://__QUEUE_MESSAGE__" && url == loadUrlData.originUrl) {
                        try {
                            AppLogUtils.logDebugIfEnabled("web_log", "<DR_WebviewRenderHomePageFileLoader>: <interceptRequest> url:${url} is home page", false)
                        } catch (_: Throwable){}
                        RenderStageCache.onHomePageLoad()
                        val source = loadUrlData.source
                        // Any existing stage for the URL is dropped. A fresh one is then stored,
                        // carrying the source's des value and the current time as its start.
                        RenderStageCache.stages.remove(url)
                        val des = source.des
                        RenderStageCache.stages[url] = RenderStage(
                            url, des,
                            System.currentTimeMillis()
                        )
                    }
                } catch (_: Throwable){}
                null
            }

            2 -> {
                // Mode 2 does not consult RenderStageCache before the lookup, unlike modes 0 and
                // 3.
                loadIgnoredPageFile(request)
            }

            else -> {
                var response: WebResourceResponse? = null
                var logStr: String? = null
                try {
                    val url = request?.url?.toString() ?: return null
                    if(url == "yy://__QUEUE_MESSAGE__"){
                        return null
                    }
                    System.currentTimeMillis()

                    // The static branch repeats mode 0's checks. The difference is the filter
                    // below, which serves only entries whose isStatic is exactly true.
                    val pageData = PageStore.getPageData(loadUrlData.originUrl) ?: run {
                        logStr="<interceptRequest> url:${url} pageData is null return"
                        return null
                    }
                    RenderStageCache.getStage(loadUrlData.originUrl)?.needReport=true
                    RenderStageCache.clearCache(loadUrlData.originUrl, type = CacheType.PAGE)
                    val fileData = pageData.localFileMap[url] ?: run {
                        RenderStageCache.markDataMissing(loadUrlData.originUrl)
                        logStr="<interceptRequest> url:${url} fileData is null return"
                        return null
                    }
                    // Example: an entry with isStatic null or false and mimeType text/css returns
                    // null here and is served by mode 0 instead.
                    if (fileData.mimeType == "application/octet-stream" ||
                        fileData.isStatic != true
                    ) {
                        return null
                    }

                    if (fileData.mimeType == "text/html") {
                        loadUrlData.htmlUseRemoteEnable()
                    }

                    if (fileData.fileOperateStatus != FileOperateStatus.NONE) {
                        RenderStageCache.markUnnormal(loadUrlData.originUrl)
                        logStr="<interceptRequest> url:${url} fileOperateStatus:${fileData.fileOperateStatus.type} unNormal return"
                        return null
                    }
                    val filePath = fileData.fileLocalPath ?: run {
                        RenderStageCache.markFileMissing(loadUrlData.originUrl)
                        logStr="<interceptRequest> url:${url} fileLocalPath is null return"
                        return null
                    }
                    val file = File(filePath)
                    if (!file.exists()) {
                        RenderStageCache.markFileMissing(loadUrlData.originUrl)
                        logStr="<interceptRequest> url:${url} file:${file.absoluteFile} is not exist return"
                        return null
                    }
                    val inputStream = file.inputStream()
                    val mimeType: String? = fileData.mimeType

                    response = WebResourceResponse(
                        mimeType,
                        "UTF-8",
                        200,
                        "OK",
                        HashMap(request?.requestHeaders ?: hashMapOf()),
                        inputStream
                    )
                    RenderStageCache.onFileLoaded(loadUrlData.originUrl)
                    logStr="<interceptRequest> url:${url}, mimeType:${mimeType}, file:${file.absoluteFile} exist"
                    // The finally block still runs after this return, so the success message is
                    // logged.
                    return response
                }catch (e: Throwable) {
                    // As in mode 0, a throwable reports a failed load and yields null.
                    RenderStageCache.onLoadFailed(loadUrlData.originUrl)
                    null
                } finally {
                    // Only paths that set a message are logged; a served file is logged as info
                    try {
                        if (logStr != null) {
                            if (response != null) {
                                AppLogUtils.logDebugIfEnabled("web_log", "<DR_WebviewRenderStaticFileLoader>: $logStr", false)
                            } else {
                                AppLogUtils.logError("web_log", "<DR_WebviewRenderStaticFileLoader>: $logStr", false)
                            }
                        }
                    }catch (_: Throwable){}
                }
            }
        }
    }

    /**
     * Serves a file for a page whose own data is absent, by searching every locally stored H5 page
     * for the requested URL.
     */
    private fun loadIgnoredPageFile(request: WebResourceRequest?): WebResourceResponse? {
        var response: WebResourceResponse? = null
        var logStr: String? = null
        try {
            val url = request?.url?.toString() ?: return null
            if(url == "yy://__QUEUE_MESSAGE__"){
                return null
            }
            val beginTime = System.currentTimeMillis()

            // If the current page does have data, this loader stays out of the way. The message is
            // logged at error level because no response is built.
            val pageData = PageStore.getPageData(loadUrlData.originUrl)
            if (pageData != null) {
                logStr="<interceptRequest> url:${url} pageData is not null return"
                return null
            }
            // The last page that contains the url wins
            var fileData: FileData? = null
            // Every page is scanned, even after a match has been found.
            for (entry in PageStore.pageListData.localH5Pages) {
                val map = entry.value.localFileMap
                if (map.containsKey(url)) {
                    fileData = entry.value.localFileMap[url]
                }
            }
            // A URL found in no stored page returns null, without the missing-data mark that modes
            // 0 and 3 record.
            fileData ?: run {
                logStr="<interceptRequest> url:${url} fileData is null return"
                return null
            }

            // Unlike the other modes there is no isStatic filter, so static and non-static entries
            // are both served.
            if (fileData.mimeType == "application/octet-stream") {
                return null
            }

            // The stage flag and cache clearing happen only after a usable entry is found. Here
            // the whole cache for the origin URL is cleared (CacheType.ALL), not just its page
            // entry.
            RenderStageCache.getStage(loadUrlData.originUrl)?.needReport=true
            RenderStageCache.clearCache(loadUrlData.originUrl, type = CacheType.ALL)
            if (fileData.mimeType == "text/html") {
                loadUrlData.htmlUseRemoteEnable()
            }

            // From here the checks match mode 0: an abnormal status, a missing path or a missing
            // file each mark the stage and return null.
            if (fileData.fileOperateStatus != FileOperateStatus.NONE) {
                RenderStageCache.markUnnormal(loadUrlData.originUrl)
                logStr="<interceptRequest> url:${url} fileOperateStatus:${fileData.fileOperateStatus.type} unNormal return"
                return null
            }
            val filePath = fileData.fileLocalPath ?: run {
                RenderStageCache.markFileMissing(loadUrlData.originUrl)
                logStr="<interceptRequest> url:${url} fileLocalPath is null return"
                return null
            }
            val file = File(filePath)
            if (!file.exists()) {
                RenderStageCache.markFileMissing(loadUrlData.originUrl)
                logStr="<interceptRequest> url:${url} file:${file.absoluteFile} is not exist return"
                return null
            }
            val inputStream = file.inputStream()
            val mimeType: String? = fileData.mimeType

            response = WebResourceResponse(
                mimeType,
                "UTF-8",
                200,
                "OK",
                HashMap(request?.requestHeaders ?: hashMapOf()),
                inputStream
            )
            // Success is recorded against this loader's origin URL, not against the page whose map
            // supplied the file.
            RenderStageCache.onFileLoaded(loadUrlData.originUrl)
            logStr="<interceptRequest> url:${url}, mimeType:${mimeType}, length:${file.length()}, file:${file.absoluteFile} exist"
            return response
        }catch (e: Throwable) {
            // Any throwable is reported as a failed load against the origin URL and yields null.
            RenderStageCache.onLoadFailed(loadUrlData.originUrl)
            return null
        } finally {
            // Only paths that set a message are logged; a served file is logged as info
            try {
                // Same logging rule as the other branches: no message means no log, and a failure
                // while logging is ignored.
                if (logStr != null) {
                    if (response != null) {
                        AppLogUtils.logDebugIfEnabled("web_log", "<DR_WebviewRenderIgnorePageUrlFileLoader>: $logStr", false)
                    } else {
                        AppLogUtils.logError("web_log", "<DR_WebviewRenderIgnorePageUrlFileLoader>: $logStr", false)
                    }
                }
            }catch (_: Throwable){}
        }
    }
}
