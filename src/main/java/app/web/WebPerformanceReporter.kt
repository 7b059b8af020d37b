package app.web

import android.webkit.JavascriptInterface
import app.support.AppLogUtils
import com.transsion.lib_web.BaseLibWebFragment
import com.transsion.lib_web.domain.DomPerformance
import com.transsion.lib_web.download_render.utils.RenderStageCache
import org.json.JSONObject

internal class WebPerformanceReporter(private val fragment: BaseLibWebFragment) {

    @JavascriptInterface
    fun reportLoadError(errorMsg: String) {
        // Logged at error level, and logging failures are swallowed so the report still gets
        // stored.
        fun log(msg: String) {
            try {
                AppLogUtils.logError("web_log", msg, false)
            } catch (_: Throwable) {
                //ignore
            }
        }
        log("reportLoadError: $errorMsg")
        val domPerformance = DomPerformance().apply {
            this.errorMsg = errorMsg
        }
        fragment.reportInfo.dom_performance = domPerformance
    }

    @JavascriptInterface
    fun reportLoadStats(json: String) {
        fun log(msg: String) {
            try {
                AppLogUtils.logError("web_log", msg, false)
            } catch (_: Throwable) {
                //ignore
            }
        }
        log("reportLoadStats: $json")

        // The stage is looked up by pageInfo.originUrl, which LibWebViewClient updates on
        // navigation. Stage 2 is stamped before parsing, so invalid JSON still records the render
        // time.
        val stage = RenderStageCache.getRenderStage(fragment.pageInfo.originUrl)
        stage?.apply {
            stage2.apply {
                this.stageFinished = true
                this.renderTime =
                    System.currentTimeMillis() - stage.renderStartTime
            }
        }

        try {
            val domPerformance = DomPerformance()
            // Missing keys take org.json's opt defaults, such as 0 and false, instead of failing.
            // Only unparsable JSON throws, which leaves the previous dom_performance unchanged.
            val jsonObject = JSONObject(json)
            domPerformance.dnsLookup = jsonObject.optLong("dnsLookup");
            domPerformance.tcpConnect = jsonObject.optLong("tcpConnect");
            domPerformance.requestTime = jsonObject.optLong("requestTime");
            domPerformance.responseTime = jsonObject.optLong("responseTime");
            domPerformance.domLoading = jsonObject.optLong("domLoading");
            domPerformance.domInteractive = jsonObject.optLong("domInteractive");
            domPerformance.domComplete = jsonObject.optLong("domComplete");
            domPerformance.loadEventTime = jsonObject.optLong("loadEventTime");
            domPerformance.totalLoadTime = jsonObject.optLong("totalLoadTime");
            domPerformance.readyState = jsonObject.optString("readyState");
            domPerformance.success = jsonObject.optBoolean("success");
            fragment.reportInfo.dom_performance = domPerformance
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
