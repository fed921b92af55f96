package settings

import de.dorvonor.oneplatform.features.settings.ui.base.SettingsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Visible once the settings state is loaded, hidden when idle; other states emit nothing.
internal class LogOutVisibilityFlow(
    private val upstream: StateFlow<SettingsState>,
) : Flow<Boolean> {
    /**
     * Runs until the collector is cancelled, since the upstream StateFlow never completes.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            LogOutVisibilityCollector(collector)
        )
    }

    private class LogOutVisibilityCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<SettingsState> {
        /**
         * LoggedIn maps to true and LoggedOut to false, the inverse of LoggedOutVisibilityFlow.
         */
        override suspend fun emit(value: SettingsState) {
            val isVisible = when (value) {
                is SettingsState.LoggedIn -> true
                SettingsState.LoggedOut -> false
                else -> null
            }
            // States other than LoggedIn and LoggedOut emit nothing, so the button keeps its previous
            // visibility.
            if (isVisible != null) {
                collector.emit(isVisible)
            }
        }
    }
}
