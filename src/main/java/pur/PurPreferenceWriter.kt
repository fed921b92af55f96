/*
 * Puts its fixed key and value pair into the given MutablePreferences, replacing any value already
 * stored under that key.
 */
package pur

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PurPreferenceWriter(private val key: Preferences.Key<Any>, private val value: Any) {
    suspend fun write(mutablePrefs: MutablePreferences) {
        mutablePrefs.plusAssign(key to value)
    }
}
