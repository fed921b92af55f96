/*
 * Opens a preferences DataStore backed by the file PUR_STORE and exposes its contents as a Flow of
 * the stored abo flag. PurStoreFlow wraps the DataStore data flow. A private collector maps each
 * Preferences snapshot to a Boolean, treating a missing key as false.
 */
package pur

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

data class PurStore(val appContext: Context) {
    /**
     * DataStore allows only one active instance per file, so a second PurStore on the same context
     * opens a conflicting store.
     */
    val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { appContext.preferencesDataStoreFile("PUR_STORE") }
    )

    // Emits true only while the stored flag is set
    class PurStoreFlow(val upstream: Flow<Preferences>) : Flow<Boolean> {
        private class Collector(val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val result = value[PurKeys.storedAboKey] ?: false
                return downstream.emit(result)
            }
        }
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(Collector(collector))
        }
    }

    /**
     * The flow is cold, so each collector starts its own collection of dataStore.data.
     */
    val dataFlow = PurStoreFlow(dataStore.data)
}
