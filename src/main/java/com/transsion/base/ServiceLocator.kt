package com.transsion.base

import app.support.AppLogUtils
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

object ServiceLocator {
    val services = ConcurrentHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getService(cls: Class<T>): T? {
        val cached = services[cls.name]
        if (cached != null) {
            return cached as T
        }
        // Only the first provider is used; a miss caches nothing, so each later call scans again.
        val iterator = ServiceLoader.load(cls).iterator()
        if (iterator.hasNext()) {
            val service: Any = iterator.next()
            // putIfAbsent keeps the first stored instance when threads race, so every caller gets
            // the same one.
            return (services.putIfAbsent(cls.name, service) ?: service) as T
        }
        AppLogUtils.logInfo("Service $cls has not implemented", false)
        return null
    }

    /** getService under the name most callers use (from Java too). */
    @JvmStatic
    fun <T : Any> get(cls: Class<T>): T? = getService(cls)

    /** The same lookup by type argument, as in ServiceLocator.get<SomeService>(). */
    inline fun <reified T : Any> get(): T? = getService(T::class.java)
}
