package core

import platform.AppEnvironment
import remoteconfig.RemoteConfigRegistry
import java.util.concurrent.ConcurrentHashMap

/**
 * The app-wide components, one instance per type, made on first use from the factory registered
 * for that type.
 */
class AppComponents private constructor() {

    private val factories = ConcurrentHashMap<Class<*>, () -> Any>()
    private val instances = ConcurrentHashMap<Class<*>, Any>()

    init {
        register(RemoteConfigRegistry::class.java) { RemoteConfigRegistry(AppEnvironment.getInstance().context) }
    }

    fun <T : Any> register(type: Class<T>, factory: () -> T) {
        factories[type] = factory
    }

    /** The component of [type], or null when no factory was registered for it. */
    fun get(type: Class<*>): Any? {
        instances[type]?.let { return it }
        val factory = factories[type] ?: return null
        return synchronized(instances) { instances.getOrPut(type) { factory() } }
    }

    companion object {
        private val INSTANCE by lazy { AppComponents() }

        @JvmStatic
        fun getInstance(): AppComponents = INSTANCE
    }
}
