/*
 * Turns a stream of preference snapshots into a stream of ids. Each snapshot gives its stored id,
 * or a new id that the manager generates and saves before it is emitted.
 */
package preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CmpAuthIdFlow(
    private val source: Flow<Preferences>,
    private val manager: PreferencesManager
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CmpAuthIdCollector(collector, manager))
    }

    private class CmpAuthIdCollector(
        private val downstream: FlowCollector<String>,
        private val manager: PreferencesManager) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // This call suspends until the new id is written, so the id emitted next is already
            // stored.
            val cmpAuthId = value[PreferenceKeys.cmpAuthId] ?: manager.createCmpAuthId()
            downstream.emit(cmpAuthId)
        }

    }
}
