package settings

import de.dorvonor.oneplatform.features.settings.ui.base.SettingsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Shows the subscription card while no subscriptions are loaded; other states emit nothing.
class AboCardVisibilityFlow(
    private val upstream: StateFlow<SettingsState>,
) : Flow<Boolean> {
    /**
     * Collects the StateFlow, which never completes, so this flow only ends when the collecting
     * scope is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            AboCardVisibilityCollector(collector)
        )
    }

    private class AboCardVisibilityCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<SettingsState> {
        /**
         * Loaded shows the card only when subscriptions is null or empty; Idle shows it.
         */
        override suspend fun emit(value: SettingsState) {
            val isVisible = when (value) {
                is SettingsState.Loaded -> value.subscriptions.isNullOrEmpty()
                SettingsState.Idle -> true
                else -> null
            }
            // Any other state leaves the last emitted visibility unchanged instead of forcing a
            // value.
            if (isVisible != null) {
                collector.emit(isVisible)
            }
        }
    }
}
