/*
 * Stores string and byte values in a Preferences DataStore named by the namespace, and keeps every
 * key written through saveString in an observable list. The constructor reads the saved key list
 * back from the storageKey entry. After that, a list-change callback serializes the whole list
 * into that entry whenever keys are inserted or removed. Bytes are turned into strings and back
 * with the TranConstantsTmp.ISO88591 charset. Instances come from the companion singleton holder.
 */
package hyperion.interstore.impl

import android.content.Context
import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.transsion.security.aosp.hap.base.TranConstantsTmp
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import unnamed.AliasStore
import unnamed.ObjectSerializer
import unnamed.SingletonHolder

class TranStorePrefs(context_: Context, namespace: String) : AliasStore {
    private val tag: String = "StorePrefs"

    // Preference entry that holds the serialized list of all stored keys
    private val storageKey = "1c1de458-c44b-11eb-8529-0242ac130003"
    /**
     * In-memory mirror of the stored keys, in insertion order; saveString keeps it free of
     * duplicates.
     */
    private val keys = ObservableArrayList<String>()

    /**
     * If the file is corrupt, it is replaced with empty preferences, which drops all values along
     * with the saved key list.
     */
    private val Context.stringDataStore: DataStore<Preferences> by preferencesDataStore(
        name = namespace,
        corruptionHandler = ReplaceFileCorruptionHandler {
            Log.e(tag, "something went wrong!! preferences corrupted!")
            emptyPreferences() //variation is possible (empty values or updated keys)
        })
    private var dataStore = context_.stringDataStore

    init {
        // Blocks the constructing thread until the key list has been read.
        runBlocking {
            val bytes = loadBytes(storageKey)
            if (bytes != null) {
                val restored = ObjectSerializer.deserialize(bytes)
                // Any other deserialized type is ignored, so the key list starts empty.
                if (restored is ArrayList<*>) {
                    keys.addAll(restored as Collection<String>)
                }
            }
        }
        // The callback is attached only after the restore, so the addAll above does not write back
        // the list it has just read.
        keys.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<String>>() {
            override fun onChanged(sender: ObservableList<String>?) {}

            override fun onItemRangeChanged(sender: ObservableList<String>?, positionStart: Int, itemCount: Int) {}

            // Each insertion rewrites the full list, so the cost grows with the number of keys.
            override fun onItemRangeInserted(sender: ObservableList<String>?, positionStart: Int, itemCount: Int) {
                runBlocking {
                    sender?.let {
                        val keysByte = ObjectSerializer.serialize(ArrayList(it))
                        keysByte?.let {
                            saveBytesInner(storageKey, it)
                        }
                    }
                }
            }

            // Only inserts and removes are persisted; this class never moves or replaces list
            // items.
            override fun onItemRangeMoved(sender: ObservableList<String>?, fromPosition: Int, toPosition: Int, itemCount: Int) {}

            override fun onItemRangeRemoved(sender: ObservableList<String>?, positionStart: Int, itemCount: Int) {
                runBlocking {
                    sender?.let {
                        val keysByte = ObjectSerializer.serialize(ArrayList<String>(it))
                        keysByte?.let {
                            saveBytesInner(storageKey, it)
                        }
                    }
                }
            }
        })
    }

    /**
     * Takes the current snapshot of the preferences and returns null when the key is absent.
     */
    override suspend fun loadString(key: String): String? {
        val dataKey = stringPreferencesKey(key)
        return dataStore.data.map {
            it[dataKey]
        }.firstOrNull()
    }

    // DataStore serialises the writes (Kotlin allows no @Synchronized on a suspend function).
    override suspend fun saveString(key: String, data: String) {
        saveStringInner(key, data)
        // The value is written before the key is registered, so saving again under a known key
        // only updates the value.
        var indexOfKey = keys.indexOf(key)
        if (indexOfKey == -1) {
            keys.add(key)
        }
    }

    override suspend fun loadBytes(key: String): ByteArray? {
        val string = loadString(key)
        return string?.toByteArray(TranConstantsTmp.ISO88591)
    }

    override suspend fun saveBytes(key: String, data: ByteArray) {
        val toString = data.toString(TranConstantsTmp.ISO88591)
        saveString(key, toString)
    }

    /**
     * Returns a copy, so callers cannot change the tracked list.
     */
    override suspend fun getKeys(): List<String> {
        return keys.toList()
    }

    // DataStore serialises the writes (Kotlin allows no @Synchronized on a suspend function).
    override suspend fun remove(key: String) {
        val dataKey = stringPreferencesKey(key)
        dataStore.edit {
            it.remove(dataKey)
        }
        // Removing a key that is not in the list changes nothing and triggers no rewrite of the
        // key list.
        keys.remove(key)
    }

    /**
     * Writes the value without touching the key list, so saveString and saveBytesInner share it.
     */
    private suspend fun saveStringInner(key: String, data: String) {
        val dataKey = stringPreferencesKey(key)
        dataStore.edit {
            it[dataKey] = data
        }

    }

    // Stores bytes without registering the key in the key list
    private suspend fun saveBytesInner(key: String, data: ByteArray) {
        val toString = data.toString(TranConstantsTmp.ISO88591)
        saveStringInner(key, toString)
    }

    companion object : SingletonHolder<TranStorePrefs, Context, String>(::TranStorePrefs)
}
