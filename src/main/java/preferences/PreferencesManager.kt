/*
 * Owns a DataStore backed by a file named settings and offers suspending writes and flow views of
 * it. Each write goes through edit, which applies the change atomically before the data flow
 * updates.
 */
package preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import java.util.UUID

class PreferencesManager(context: Context) {

    /**
     * DataStore allows only one active instance per file in a process.
     */
    val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings") }

    suspend fun createCmpAuthId(): String {
        // A random version-4 UUID string, returned only after it has been stored.
        val uuid = UUID.randomUUID().toString()
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.cmpAuthId] = uuid
        }
        return uuid
    }

    suspend fun <T> setPreference(key: Preferences.Key<T>, value: T) {
        dataStore.edit { preferences ->
            preferences += key to value
        }
    }

    fun preferenceFlow(key: Preferences.Key<Boolean>): PreferenceEnabledFlow {
        return PreferenceEnabledFlow(dataStore.data, key)
    }

    suspend fun resetCmpAuthId() {
        val uuid = createCmpAuthId()
        setPreference(PreferenceKeys.cmpAuthId, uuid)
    }
}
