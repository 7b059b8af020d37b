package store

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Keeps the crash report's user data per session, as JSON files in [dir]/<session id>/: the user
 * id, the custom keys (the library's own keys apart) and the list of active entries.
 */
class MetadataStore(private val dir: File) {

    /** Stores the session's user id (null clears it). */
    fun writeValue(sessionId: String?, userId: String?) {
        write(sessionId, USER_FILE, JSONObject().put(KEY_USER_ID, userId ?: JSONObject.NULL).toString())
    }

    /** Stores the session's keys; [internal] marks the library's own keys, kept in their own file. */
    fun writeMap(sessionId: String?, values: Map<*, *>, internal: Boolean) {
        val json = JSONObject()
        for ((key, value) in values) {
            json.put(key.toString(), value ?: JSONObject.NULL)
        }
        write(sessionId, if (internal) INTERNAL_KEYS_FILE else KEYS_FILE, json.toString())
    }

    /** Stores the session's list of entries. */
    fun writeList(sessionId: String?, items: List<*>) {
        val array = JSONArray()
        for (item in items) array.put(item?.toString())
        write(sessionId, LIST_FILE, array.toString())
    }

    private fun write(sessionId: String?, name: String, text: String) {
        if (sessionId.isNullOrEmpty()) return
        val sessionDir = File(dir, sessionId)
        if (!sessionDir.isDirectory && !sessionDir.mkdirs()) return
        File(sessionDir, name).writeText(text)
    }

    private companion object {
        const val KEY_USER_ID = "userId"
        const val USER_FILE = "user-data"
        const val KEYS_FILE = "keys"
        const val INTERNAL_KEYS_FILE = "internal-keys"
        const val LIST_FILE = "entries"
    }
}
