/*
 * Persists the appearance mode in a preferences DataStore and exposes it as a flow of
 * AppearanceMode values. A missing or unrecognized stored name is replaced with SYSTEM on read;
 * setAppAppearanceMode writes names asynchronously on appScope, after which the flow re-emits.
 */
package app.settings2

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import app.settings.AppearanceMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

data class SettingsStore(
    private val appContext: Context,
    private val appScope: CoroutineScope
) {

    val dataStore = PreferenceDataStoreFactory.create { appContext.preferencesDataStoreFile("SETTINGS_STORE_NAME") }

    val appearanceModeFlow = dataStore.data
        .map { preferences -> preferences[PrefKeys.appearanceModeKey] ?: createAppAppearanceModePref() }
        .map {
            // Matching against enum constant names is exact, so a string matching none is
            // overwritten with SYSTEM.
            AppearanceMode.values().firstOrNull { mode -> mode.name == it } ?: createAppAppearanceModePref()
        }

    // Stores SYSTEM as the default appearance mode and returns it
    private suspend fun createAppAppearanceModePref(): AppearanceMode {
        createPref(PrefKeys.appearanceModeKey, AppearanceMode.SYSTEM.name)
        return AppearanceMode.SYSTEM
    }

    suspend fun createPref(key: Preferences.Key<String>, name: String): String {
        dataStore.edit { settings ->
            settings[key] = name
        }
        return name
    }

    /**
     * Accepts any string unchecked and returns before the write finishes; unknown names become
     * SYSTEM when read.
     */
    fun setAppAppearanceMode(mode: String) {
        appScope.launch {
            dataStore.edit { settings ->
                settings[PrefKeys.appearanceModeKey] = mode
            }
        }
    }
}
