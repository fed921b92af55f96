/*
 * Wraps a preferences stream so that each snapshot becomes a Boolean. Collection is handed to a
 * private collector, which reads one key per snapshot and passes the result downstream.
 */
package preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps stored preferences to whether the value stored under [key] is true.
 */
class PreferenceEnabledFlow(private val source: Flow<Preferences>, private val key: Preferences.Key<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PreferenceEnabledCollector(collector, key))
    }

    private class PreferenceEnabledCollector(
        private val downstream: FlowCollector<Boolean>,
        private val key: Preferences.Key<Boolean>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key and a stored false both give false, so the flag is off by default.
            val enabled = value[key] == true
            downstream.emit(enabled)
        }

    }
}
