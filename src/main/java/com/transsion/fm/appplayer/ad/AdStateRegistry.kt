package com.transsion.fm.appplayer.ad

import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * The player page's ad bookkeeping: the scope of the open player page (ad loads run in it and
 * stop with the page) and the items whose ad slot has scrolled out of sight.
 */
object AdStateRegistry {

    private var scopeRef: WeakReference<CoroutineScope>? = null
    private val hiddenTags: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** The open player page's scope, or null when no page is open. */
    val scope: CoroutineScope?
        get() = scopeRef?.get()

    @JvmStatic
    fun attach(scope: CoroutineScope) {
        scopeRef = WeakReference(scope)
    }

    @JvmStatic
    fun bind(scope: CoroutineScope) = attach(scope)

    @JvmStatic
    fun markHidden(tag: String) {
        hiddenTags.add(tag)
    }

    /** The page closed: its scope and the hidden marks go. */
    @JvmStatic
    fun clear() {
        scopeRef?.clear()
        scopeRef = null
        hiddenTags.clear()
    }

    @JvmStatic
    fun clearAll() = clear()
}
