package remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigPrefsStore
import com.google.firebase.remoteconfig.internal.StoredConfigs
import com.google.firebase.remoteconfig.internal.ConfigValueReader
import org.json.JSONObject

/**
 * The remote configuration of one namespace, kept on the device: the fetched values, the
 * activated ones the app reads, and the defaults. With no config server in this app a fetch
 * hands in nothing new, so activation keeps the values last stored.
 */
class RemoteConfig(context: Context, namespace: String) {

    private val fetchedConfigs = ConfigPrefsStore(context, "${namespace}_fetch")
    private val activatedConfigs = ConfigPrefsStore(context, "${namespace}_activate")
    private val defaultConfigs = ConfigPrefsStore(context, "${namespace}_defaults")

    /** Reads values from the activated configs, then the defaults. */
    val parameterHandler = ConfigValueReader(activatedConfigs, defaultConfigs)

    /** Stores [values] as fetched; the next [fetchAndActivate] makes them active. */
    fun setFetched(values: Map<String, String>) {
        fetchedConfigs.d(StoredConfigs(JSONObject(values as Map<*, *>)))
    }

    fun setDefaults(values: Map<String, String>) {
        defaultConfigs.d(StoredConfigs(JSONObject(values as Map<*, *>)))
    }

    /** Completes with true when fetched values were newer than the active ones and became active. */
    fun fetchAndActivate(): Task<Any> = Tasks.forResult<Any>(activate())

    @Synchronized
    private fun activate(): Boolean {
        val fetched = fetchedConfigs.c() ?: return false
        val active = activatedConfigs.c()
        if (active != null && active.b.toString() == fetched.b.toString()) return false
        activatedConfigs.d(fetched)
        return true
    }

    /** Every key with its value, an activated value winning over a default. */
    fun getAll(): Map<String, String> {
        val all = HashMap<String, String>()
        val keys = HashSet<String>()
        activatedConfigs.c()?.let { keys.addAll(ConfigValueReader.c("", it)) }
        defaultConfigs.c()?.let { keys.addAll(ConfigValueReader.c("", it)) }
        for (key in keys) {
            all[key] = ConfigValueReader.d(activatedConfigs, key) ?: ConfigValueReader.d(defaultConfigs, key) ?: ""
        }
        return all
    }
}
