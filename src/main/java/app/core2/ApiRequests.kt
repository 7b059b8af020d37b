package app.core2

import android.app.Application
import app.analytics3.SoundDownloadingAdTracker
import app.callbacks3.CancelCallback
import app.request.RequestCallback
import app.support.AppLogUtils
import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.home.operate.data.FavoriteListData
import com.transsion.fm.home.operate.data.OperateData
import com.transsion.fm.player.download.PlayerUiDownloadExecutor
import ads.listeners.DownloadProvider
import controls.StatePolicy
import coroutines.context.ContextElement
import coroutines.context.ContextKey
import coroutines.context.CoroutineContext
import navigation.PlayerNavigator
import radioapi.RadioApiService

/**
 * The player's shared hooks, set once when the player service starts (queue navigation, downloads,
 * the ad tracker shown while downloading, the policy that gates the control buttons), the requests
 * of the radio server with their default arguments, and the operations of a single coroutine
 * context element.
 */
object ApiRequests {

    @JvmField
    var statePolicy: StatePolicy? = null

    @JvmField
    var callback: RequestCallback? = null

    lateinit var application: Application

    @JvmField
    var queueNavigator: CancelCallback? = null

    @JvmField
    var downloadExecutor: PlayerUiDownloadExecutor? = null

    /** Where the player card's title click leads; the title action logs a warning while it is unset. */
    @JvmField
    var titleNavigator: navigator.TitleNavigator? = null

    @JvmField
    var downloadProvider: DownloadProvider? = null

    @JvmField
    var downloadingAdTracker: SoundDownloadingAdTracker? = null

    @JvmField
    var appLogger: AppLogUtils? = null

    /** The open player page's download controller; the page clears it when it closes. */
    @JvmField
    var downloadCallback: PlayerNavigator? = null

    /** The favourite handler in force; a player page installs its own and restores the previous one. */
    @JvmField
    var globalHandler: Any? = null

    /** The tracker that shows the ad while a sound downloads also runs the auto-download check. */
    val downloadAdTracker: SoundDownloadingAdTracker?
        get() = downloadingAdTracker

    val downloadService: SoundDownloadingAdTracker?
        get() = downloadingAdTracker

    /** A failed item moves on through the queue navigator ... */
    val cancelCallback: CancelCallback?
        get() = queueNavigator

    /** ... and so does one that played to its end. */
    val nextCallback: CancelCallback?
        get() = queueNavigator

    /** The chip id read as hex: the trailing NUL and newline bytes of the proc file are dropped. */
    @JvmStatic
    fun convert(hex: String): String {
        var end = hex.length
        while (end >= 2) {
            val last = hex.substring(end - 2, end)
            if (last == "00" || last == "0a" || last == "0A") end -= 2 else break
        }
        return hex.substring(0, end)
    }

    suspend fun getFavoriteList(api: RadioApiService, type: String): BaseDto<FavoriteListData> =
        api.getFavoriteList(type)

    suspend fun getOperation(
        api: RadioApiService,
        position: Int,
        vc: Int,
        localVC: String?,
        countryCode: String? = null
    ): BaseDto<OperateData> = api.getOperation(position, vc, localVC, countryCode)

    // A single element is a context of its own: fold applies the operation once, get and minusKey
    // look at its key only, and plus keeps both sides (the right one wins on the same key).

    @JvmStatic
    fun fold(element: ContextElement, initial: Any?, operation: (Any?, Any?) -> Any?): Any? =
        operation.invoke(initial, element)

    @JvmStatic
    fun get(element: ContextElement, key: ContextKey): ContextElement? =
        if (element.key == key) element else null

    @JvmStatic
    fun minusKey(element: ContextElement, key: ContextKey): CoroutineContext =
        if (element.key == key) Empty else element

    @JvmStatic
    fun plus(left: CoroutineContext, right: CoroutineContext): CoroutineContext {
        if (right === Empty) return left
        if (left === Empty) return right
        return right.fold(left, { acc: Any?, e: Any? ->
            val element = e as ContextElement
            val rest = (acc as CoroutineContext).minusKey(element.key)
            if (rest === Empty) element else Combined(rest, element)
        }) as CoroutineContext
    }

    private object Empty : CoroutineContext {
        override fun <R> fold(initial: R, operation: (Any?, Any?) -> Any?): R = initial
        override fun get(key: ContextKey): ContextElement? = null
        override fun minusKey(key: ContextKey): CoroutineContext = this
        override fun plus(context: CoroutineContext): CoroutineContext = context
    }

    private class Combined(val left: CoroutineContext, val element: ContextElement) : CoroutineContext {
        @Suppress("UNCHECKED_CAST")
        override fun <R> fold(initial: R, operation: (Any?, Any?) -> Any?): R =
            operation.invoke(left.fold(initial, operation), element) as R

        override fun get(key: ContextKey): ContextElement? =
            if (element.key == key) element else left.get(key)

        override fun minusKey(key: ContextKey): CoroutineContext {
            if (element.key == key) return left
            val newLeft = left.minusKey(key)
            return when {
                newLeft === left -> this
                newLeft === Empty -> element
                else -> Combined(newLeft, element)
            }
        }

        override fun plus(context: CoroutineContext): CoroutineContext = plus(this, context)
    }
}
