/*
 * Turns each emitted Preferences snapshot into the value stored under key and forwards it
 * downstream, emitting null when the key is absent.
 */
package prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrefsMapCollector<T>(
    @JvmField val downstream: FlowCollector<T?>,
    @JvmField val key: Preferences.Key<T>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[key])
    }
}
