package com.google.firebase.remoteconfig.internal

import android.util.Log
import java.util.TreeSet
import java.util.concurrent.CopyOnWriteArraySet
import java.util.function.BiConsumer

/** Reads parameter values from the activated configs ([c]), then the defaults ([d]). */
class ConfigValueReader(@JvmField val c: ConfigPrefsStore, @JvmField val d: ConfigPrefsStore) {

    private val listeners = CopyOnWriteArraySet<BiConsumer<String, StoredConfigs>>()

    fun addListener(listener: BiConsumer<String, StoredConfigs>) {
        listeners.add(listener)
    }

    /** Tells the listeners that [key] was read from [container]. */
    fun a(key: String, container: StoredConfigs?) {
        if (container == null) return
        for (listener in listeners) listener.accept(key, container)
    }

    companion object {
        /** The keys of [container] that start with [prefix]. */
        @JvmStatic
        fun c(prefix: String, container: StoredConfigs): Set<String> {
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
        fun d(cache: ConfigPrefsStore, key: String): String? {
            val configs = cache.c()?.b ?: return null
            return if (configs.has(key)) configs.optString(key) else null
        }

        @JvmStatic
        fun e(key: String, type: String) {
            Log.w("FirebaseRemoteConfig", "No value of type '$type' exists for parameter key '$key'.")
        }
    }
}
