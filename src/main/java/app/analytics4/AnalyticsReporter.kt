/*
 * Turns app analytics calls into events. The page helpers give each call an event type (browse,
 * click, show, dialog_show, pv, pt) and pass it to reportEvent, which queues a task on one
 * single-thread executor. Page time and page view reports also fill page_from from the shared
 * lastPageName, and only reportPageTime changes that field. reportWithSampling works on a Bundle
 * instead: it matches the event against strategy expressions and applies a per-device sampling
 * rate. It records sampled and unsampled event names in ListenerRegistry and, when the event
 * passes, adds common and user parameters and submits it.
 */
package app.analytics4

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import app.common.LazyValue
import app.device.DeviceInfo
import app.dispatch3.DispatchRunnable
import app.logging.LogHelper
import app.network.body.HostListener
import app.registry5.ExpressionEvaluator
import app.registry5.ListenerRegistry
import app.rx.RxPlugins
import config.ConfigService
import app.support.AppLogUtils
import com.blankj.utilcode.util.CommonUtils
import com.google.android.exoplayer2.source.rtsp.TaggedRunnable
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor
import report.EventReporter
import com.transsion.athena.taaneh.AppInfoUtils
import com.transsion.base.common.data.bean.UserInfo
import com.transsion.base.report.athena.sampler.EventStrategyBean
import com.transsion.core.pool.MultiTypeHolder
import java.security.MessageDigest
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

object AnalyticsReporter {

    /**
     * Source of common parameters and user info for reportWithSampling; while it is null, neither
     * is added to the bundle.
     */
    var reportHandler: MultiTypeHolder? = null
    // 用于记录上一个页面
    @JvmField
    var lastPageName = ""
    /**
     * Shared by reportEvent and reportAsync, so their tasks run one at a time on one background
     * thread, in the order they were queued.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * 记录浏览事件
     *
     * @param pageName 页面/模块名称
     * @param params   额外参数
     */
    fun reportBrowse(pageName: String, params: Map<String, String?>) {
        reportEvent(pageName, "browse", params)
    }

    /**
     * 记录点击事件
     *
     * @param pathId  页面/模块名称
     * @param params   点击相关参数
     */
    @JvmStatic
    fun reportClick(pathId: String, params: Map<String, String?>) {
        reportEvent(pathId, "click", params)
    }

    /** A click on a page, as most callers report it (same as reportClick). */
    fun report(pageName: String, params: Map<String, String?>) {
        reportClick(pageName, params)
    }

    /** An event of a page under its own name. */
    fun report(page: String, event: String, params: Map<String, String?>) {
        reportEvent(page, event, params)
    }

    /** An item or module shown on a page. */
    fun reportShow(pageName: String, params: Map<String, String?>) {
        reportEvent(pageName, "show", params)
    }

    /** An item that came into view on a page (reported as a show). */
    fun reportExposure(pageName: String, params: Map<String, String?>) {
        reportShow(pageName, params)
    }

    /**
     * 记录对话框展示事件
     * @param pageName 页面/模块名称
     * @param params 点击相关参数
     */
    fun reportDialogShow(params: HashMap<String, String?>, pageName: String) {
        reportEvent(pageName, "dialog_show", params)
    }

    /**
     * 记录事件(异步)
     * @param params 点击相关参数
     * @param page 页面/模块/事件名称
     */
    fun reportAsync(params: HashMap<String?, String?>, page: String) {

        // Goes through the same executor as reportEvent, so it keeps its place in order with the
        // other queued events.
        executor.execute(DispatchRunnable(28, page, params))
    }

    /**
     * 页面停留时长
     * @param logViewConfig 页面配置
     */
    fun reportPageTime(logViewConfig: LogViewConfig) {
        // params is the config's own map and is filled in place, so the keys added here remain in
        // it after the call.
        val params = logViewConfig.params

        params["page_from"] = logViewConfig.fromPage ?: lastPageName
        // elapsedRealtime is the clock startTime is expected to come from; e.g. a startTime of
        // 10000 and a current value of 13500 give "3500" ms.
        params["duration"] =
            (SystemClock.elapsedRealtime() - logViewConfig.startTime).toString()
        params["is_load_success"] = logViewConfig.loadSuccess.toString()

        logViewConfig.ops?.let {
            params["ops"] = it
        }

        val pageName = logViewConfig.pageName
        reportEvent(pageName, "pt", params)
        // 只有是跨页面的才进行记录
        if (!pageName.equals(lastPageName) && logViewConfig.shouldUpdateLast) {
            lastPageName = pageName
        }
    }

    /**
     * 记录页面展示
     * @param logViewConfig 日志配置
     */
    fun reportPageView(logViewConfig: LogViewConfig) {
        val params = logViewConfig.params

        // No lastPageName update here, so a page view points back to the page of the last page
        // time report.
        params["page_from"] = logViewConfig.fromPage ?: lastPageName

        logViewConfig.ops?.let {
            params["ops"] = it
        }

        reportEvent(logViewConfig.pageName, "pv", params)
    }

    /**
     * 异步上报事件
     * @param page 页面/模块/事件名称
     * @param event 事件
     * @param params 点击相关参数
     */
    @JvmStatic
    fun reportEvent(page: String, event: String, params: Map<String, String?>) {
        // Returns at once without waiting; the TaggedRunnable runs later on the executor thread.
        executor.execute(TaggedRunnable(page, params, event))
    }

    /**
     * map转json
     * @param params 点击相关参数
     */
    fun mapToJson(params: Map<String, String?>): String {
        val jsonObject = JSONObject()

        // Null values are left out; e.g. {a=1, b=null} becomes {"a":"1"}.
        for ((key, value) in params.toMap()) {
            if (value != null) {
                jsonObject.put(key, value)
            }
        }
        return jsonObject.toString()
    }

    /**
     * 上报事件，多了一个采样率的概念
     * @param event 事件类型
     * @param trackerId 初始多带的参数
     * @return true可以上报 false不可上报
     */
    fun reportWithSampling(event: String, trackerId: Int?, bundle: Bundle): Boolean {
        CommonUtils.f()
        val vaid = AppInfoUtils.getAppVAID()
        // Stays empty unless a matched strategy carries a batch key; it becomes part of the bucket
        // hash below.
        var batchKey = ""
        // 处理埋点拦截逻辑
        AppLogUtils.logDebug(
            "sampler",
            "ReportInterception --> intercept() --> \u5f00\u59cb\u5904\u7406\u57cb\u70b9\u62e6\u622a\u903b\u8f91 --> event = $event",
            false
        )
        // 拦截判断使用参数副本
        val snapshot = Bundle()
        // Bundle.getString yields null for values that are not strings, so only string values keep
        // their content in this copy.
        for (key in bundle.keySet()) {
            snapshot.putString(key, bundle.getString(key))
        }
        // Holds whether a strategy matched, its sampling rate and its batch key. Any exception,
        // such as bad ext JSON or a failing evaluation, falls back to no match, and the event is
        // then reported without sampling.
        val triple: Triple<Boolean, Int?, String?> = runCatching {
            val contextVars = LinkedHashMap<String, String>()
            val ext = JSONObject(snapshot.getString("ext") ?: "{}")
            val keys = ext.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                contextVars[key] = ext.optString(key)
            }
            // page_name and event are written after the ext keys, so they override ext entries
            // with the same names.
            contextVars["page_name"] = snapshot.getString("page_name") ?: ""
            contextVars["event"] = event
            run match@{
                val strategies: List<EventStrategyBean>? = ListenerRegistry.pendingList as List<EventStrategyBean>?
                if (strategies != null) {
                    // Strategies are tried in list order, and the first one whose non-empty
                    // expression evaluates true decides; empty expressions are skipped.
                    for (bean in strategies) {
                        if (!TextUtils.isEmpty(bean.eventExpr)) {
                            val eventExpr = bean.eventExpr ?: ""
                            if (ExpressionEvaluator.eval(eventExpr, contextVars)) {
                                return@match Triple<Boolean, Int?, String?>(true, bean.samplingRate, bean.batchKey)
                            }
                            AppLogUtils.logDebug(
                                "sampler",
                                "Eval --> eval() --> \u6ca1\u6709\u547d\u4e2d \u7ee7\u7eed\u4e0b\u4e00\u4e2a\u8868\u8fbe\u5f0f\u5224\u65ad --> eventExpr = " +
                                    bean.eventExpr + " --> contextVars = " + contextVars,
                                false
                            )
                        }
                    }
                }
                Triple<Boolean, Int?, String?>(false, 100, "\u6ca1\u6709\u547d\u4e2d\uff0c\u8fd4\u56de\u9ed8\u8ba4\u503c")
            }
        }.getOrElse {
            Triple(false, 100, "\u6ca1\u6709\u547d\u4e2d\uff0c\u8fd4\u56de\u9ed8\u8ba4\u503c")
        }

        // 处理采样率逻辑
        val rejected: Boolean
        if (triple.first) {
            AppLogUtils.logDebug(
                "sampler",
                "ReportInterception --> intercept() --> \u4e8b\u4ef6\u8868\u8fbe\u5f0f \u547d\u4e2d --> \u4e0b\u4e00\u6b65\u91c7\u6837\u7387\u5224\u65ad",
                false
            )
            // A matched strategy without a rate counts as 100, which always passes.
            val rate = triple.second?.toDouble() ?: 100.0
            triple.third?.let { batchKey = it }
            // A rate of 0 or less never passes and 100 or more always passes; anything in between
            // is decided by a stable bucket.
            val sampled = if (rate <= 0.0) {
                false
            } else if (rate >= 100.0) {
                true
            } else {
                // 按 vaid 与批次分桶
                val digest = MessageDigest.getInstance("MD5").digest("$vaid-$batchKey".toByteArray())
                // The first four digest bytes form a big-endian int; clearing the sign bit and
                // taking mod 100 gives a bucket from 0 to 99. That bucket is the same for a device
                // and batch key every time, so such a device is always in or always out. It is
                // compared with RxPlugins.roundToInt of rate/100*100, which is the rate again;
                // with a threshold of 30, buckets 0 to 29 pass.
                val hash = ((digest[0].toInt() and 0xff) shl 24) or
                    ((digest[1].toInt() and 0xff) shl 16) or
                    ((digest[2].toInt() and 0xff) shl 8) or
                    (digest[3].toInt() and 0xff)
                (hash and 0x7fffffff) % 100 < RxPlugins.roundToInt(rate / 100.0 * 100)
            }
            LogHelper.logBoolean(
                "ReportInterception --> intercept() --> \u91c7\u6837\u7387\u547d\u4e2d = ",
                "sampler",
                sampled,
                false
            )
            // A sampled event leaves both sets; an unsampled one joins listeners when its rate is
            // exactly 0 and observers otherwise.
            if (sampled) {
                bundle.putString("sampling_rate", triple.second.toString())
                AppLogUtils.logDebug("sampler", "EventConfig --> removeMissEvent() --> event = $event", false)
                ListenerRegistry.observers.remove(event)
                AppLogUtils.logDebug("sampler", "EventConfig --> removeCloseEvent() --> event = $event", false)
                ListenerRegistry.listeners.remove(event)
            } else {
                val closeRate = triple.second?.toDouble()
                if (closeRate != null && closeRate == 0.0) {
                    AppLogUtils.logDebug("sampler", "EventConfig --> addCloseEvent() --> event = $event", false)
                    ListenerRegistry.listeners.add(event)
                } else {
                    AppLogUtils.logDebug("sampler", "EventConfig --> addMissEvent() --> event = $event", false)
                    ListenerRegistry.observers.add(event)
                }
            }
            rejected = !sampled
        } else {
            AppLogUtils.logDebug(
                "sampler",
                "ReportInterception --> intercept() --> \u4e8b\u4ef6\u8868\u8fbe\u5f0f \u6ca1\u6709\u547d\u4e2d --> \u4e0d\u9700\u8981\u5904\u7406\u91c7\u6837\u7387 --> \u76f4\u63a5\u4e0a\u62a5\u57cb\u70b9 --> event = $event",
                false
            )
            // Events that match no strategy are never rejected.
            rejected = false
        }
        if (rejected) {
            AppLogUtils.logDebug("sampler", "\u57cb\u70b9\u62d2\u7edd\u4e0a\u62a5 --> event = $event", false)
        } else {
            // Each reported event carries the current contents of both sets as strings.
            bundle.putString("close_event", ListenerRegistry.listeners.toString())
            bundle.putString("miss_event", ListenerRegistry.observers.toString())
            AppLogUtils.logDebug("sampler", "track: \u65e5\u5fd7\u4e0a\u62a5 --> bundle = $bundle", false)
        }
        if (rejected) {
            // A rejected event returns before anything is added or sent.
            return false
        }

        var sent = false
        try {
            CommonUtils.f()
            bundle.putString("vaid", AppInfoUtils.getAppVAID())
            // This is the same bundle after the handler added its common parameters, or null when
            // no reportHandler is set.
            val addCommonParams = reportHandler?.let {
                it.addCommonParams(bundle, event)
                bundle
            }
            // 更新用户信息
            var userInfo: UserInfo? = null
            var userType = -1
            var userId = ""
            reportHandler?.let {
                // target must be a LazyValue whose value is a ConfigService or null; any other
                // type throws a ClassCastException, which is caught below, and the event then
                // counts as not sent.
                val service =
                    (it.target as LazyValue<*>).value as ConfigService?
                userInfo = service?.getUserInfo()
            }
            userInfo?.let {
                userType = it.userType
                userId = it.userId.toString()
            }
            val pair: Pair<Short, String>? = if (userInfo == null) {
                null
            } else {
                Pair(
                    userType.toShort(),
                    userId
                )
            }
            // DeviceInfo is updated only when user info was found; otherwise it keeps its earlier
            // values.
            pair?.let {
                DeviceInfo.userType = it.first
                DeviceInfo.userId = it.second
            }
            // trackerId selects which BiddingExecutor constructor is used. Both paths pass the same params.
            if (trackerId != null) {
                BiddingExecutor(event, trackerId).apply {
                    setBundle(addCommonParams)
                    submit()
                }
            } else {
                // A null trackerId falls back to EventReporter.DEFAULT_TID.
                BiddingExecutor(event, EventReporter.DEFAULT_TID).apply {
                    setBundle(addCommonParams)
                    submit()
                }
            }
            // Set only when submit returns without throwing, so a false result means the event was
            // either rejected by sampling or failed here.
            sent = true
        } catch (e: Exception) {
            AppLogUtils.logError(
                "report",
                "event $event exception $e",
                true
            )
        }
        return sent
    }
}
