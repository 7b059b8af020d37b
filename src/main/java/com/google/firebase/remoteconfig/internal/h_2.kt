package com.google.firebase.remoteconfig.internal

import android.util.Log
import java.util.TreeSet
import java.util.concurrent.CopyOnWriteArraySet
import java.util.function.BiConsumer

/** Reads parameter values from the activated configs ([c]), then the defaults ([d]). */
class h_2(@JvmField val c: c_2, @JvmField val d: c_2) {

    private val listeners = CopyOnWriteArraySet<BiConsumer<String, e_2>>()

    fun addListener(listener: BiConsumer<String, e_2>) {
        listeners.add(listener)
    }

    /** Tells the listeners that [key] was read from [container]. */
    fun a(key: String, container: e_2?) {
        if (container == null) return
        for (listener in listeners) listener.accept(key, container)
    }

    companion object {
        /** The keys of [container] that start with [prefix]. */
        @JvmStatic
        fun c(prefix: String, container: e_2): Set<String> {
            val keys = TreeSet<String>()
            val it = container.b.keys()
            while (it.hasNext()) {
                val key = it.next()
                if (key.startsWith(prefix)) keys.add(key)
            }
            return keys
        }

        /** The string value of [key] in [cache], or null when the cache doesn't hold it. */
        @JvmStatic
        fun d(cache: c_2, key: String): String? {
            val configs = cache.c()?.b ?: return null
            return if (configs.has(key)) configs.optString(key) else null
        }

        @JvmStatic
        fun e(key: String, type: String) {
            Log.w("FirebaseRemoteConfig", "No value of type '$type' exists for parameter key '$key'.")
        }
    }
}
