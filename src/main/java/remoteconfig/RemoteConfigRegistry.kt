package remoteconfig

import android.content.Context

/** One [RemoteConfig] per namespace ("firebase" is the app's default one). */
class RemoteConfigRegistry(context: Context) {

    private val appContext = context.applicationContext ?: context
    private val configs = HashMap<String, RemoteConfig>()

    @Synchronized
    fun get(namespace: String): RemoteConfig =
        configs.getOrPut(namespace) { RemoteConfig(appContext, namespace) }
}
