package settings

import de.dorvonor.oneplatform.features.settings.ui.base.SettingsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Shows the subscription card while no subscriptions are loaded; other states emit nothing.
internal class AboCardVisibilityFlow(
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
         * LoggedIn shows the card only when subscriptions is empty; LoggedOut shows it.
         */
        override suspend fun emit(value: SettingsState) {
            val isVisible = when (value) {
                is SettingsState.LoggedIn -> value.subscriptions.isEmpty()
                SettingsState.LoggedOut -> true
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
