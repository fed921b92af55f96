package app.auth3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterTrueToFalseTransition(
    private val source: Flow<Boolean>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // State is local to each collect call, so every collector tracks its own previous value.
        var wasPreviouslyLoggedIn = false
        source.collect { isLoggedIn ->
            // Emit Unit ONLY for true → false transition
            // Explanation: Check if previous state was true (logged in) AND current is false (logged out)
            // This ensures:
            // - No emission on initial false state (wasPreviouslyLoggedIn starts as false)
            // - No emission on false → true (login transition)
            // - No emission on false → false (already logged out)
            // - Emission ONLY on true → false (logout transition)
            if (wasPreviouslyLoggedIn && !isLoggedIn) {
                // Emission suspends until the downstream collector handles it, before the state
                // below is updated.
                collector.emit(Unit)
            }

            // Update state for next emission comparison
            wasPreviouslyLoggedIn = isLoggedIn
        }
    }
}
