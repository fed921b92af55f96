/*
 * Keeps feature flags in a preferences DataStore file and exposes them as StateFlows. Each flag's
 * flow is shared eagerly in the given scope and starts at false. A flag that is missing from
 * storage is written as false on its first read. A toggle edits the file and reaches the
 * StateFlows through the data stream.
 */
package app.featureflags

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

data class FeatureFlagsStore(val appContext: Context, val coroutineScope: CoroutineScope) {
    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create {
        appContext.preferencesDataStoreFile("FEATURE_FLAGS_STORE")
    }
    val podcastSearchFlag: StateFlow<Boolean>
    val epaperFlag: StateFlow<Boolean>

    /**
     * Writes the value and returns it, so the value can stand in for a missing stored value.
     */
    suspend fun createFlag(featureFlag: Preferences.Key<Boolean>, value: Boolean): Boolean {
        dataStore.edit { it[featureFlag] = value }
        return value
    }

    init {
        // The returned StateFlow is dropped, but since it is eager it still runs and writes the
        // missing default.
        createFeatureFlow(featureFlag = FeatureFlagKeys.exampleMethodFlag)
        podcastSearchFlag = createFeatureFlow(featureFlag = FeatureFlagKeys.podcastSearchFlag)
        epaperFlag = createFeatureFlow(featureFlag = FeatureFlagKeys.epaperFlag)
    }

    private fun createFeatureFlow(featureFlag: Preferences.Key<Boolean>): StateFlow<Boolean> {
        val dataStoreFlow: Flow<Preferences> = dataStore.data
        val featureFlagFlow = FeatureFlagFlow(dataStoreFlow, featureFlag, this)
        return featureFlagFlow.stateIn(coroutineScope, SharingStarted.Eagerly, false)
    }

    fun toggleFeatureFlag(featureFlag: Preferences.Key<Boolean>) {
        coroutineScope.launch {
            // Reading and writing in one edit makes concurrent toggles apply one after another. A
            // missing flag counts as false, so the first toggle stores true.
            dataStore.edit { prefs ->
                val currentValue = prefs[featureFlag] ?: false
                prefs[featureFlag] = !currentValue
            }
        }
    }
}
