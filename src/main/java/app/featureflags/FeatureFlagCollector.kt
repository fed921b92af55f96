package app.featureflags

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FeatureFlagCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val key: Preferences.Key<Boolean>,
    private val store: FeatureFlagsStore,
) : FlowCollector<T> {
    // A missing flag is stored as false before it is emitted
    override suspend fun emit(value: T) {
        // Writing the default makes the upstream emit a new snapshot, which then contains the key.
        downstream.emit((value as Preferences)[key] ?: store.createFlag(key, false))
    }
}
