package settings

import de.dorvonor.oneplatform.features.settings.ui.base.SettingsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Visible while the settings state is idle, hidden once loaded; other states emit nothing.
internal class LoggedOutVisibilityFlow(
    private val upstream: StateFlow<SettingsState>,
) : Flow<Boolean> {
    /**
     * Never completes on its own; collection stops only with the caller's scope.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LoggedOutVisibilityCollector(collector))
    }

    private class LoggedOutVisibilityCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<SettingsState> {
        /**
         * LoggedOut maps to true and LoggedIn to false, so this mirrors LogOutVisibilityFlow.
         */
        override suspend fun emit(value: SettingsState) {
            val isVisible = when (value) {
                is SettingsState.LoggedIn -> false
                SettingsState.LoggedOut -> true
                else -> null
            }
            // Unmatched states are skipped, leaving the current visibility in place.
            if (isVisible != null) {
                collector.emit(isVisible)
            }
        }
    }
}
