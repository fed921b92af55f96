/*
 * Turns a stream of stored preferences into one flag's values: each collect wraps the collector in
 * a FeatureFlagCollector, which reads the key and stores false when it is missing.
 */
package app.featureflags

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeatureFlagFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>,
    private val store: FeatureFlagsStore,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val featureFlagCollector = FeatureFlagCollector<Preferences>(collector, key, store)
        upstream.collect(featureFlagCollector)
    }
}
