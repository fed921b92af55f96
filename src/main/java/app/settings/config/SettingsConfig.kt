package app.settings.config

import app.settings2.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import settings.appearance.AppearanceRepository

/**
 * An [Initializer] that sets the appearance mode based on the user's preference, both as a startup and in real-time.
 */
class SettingsConfigImpl(
    private val settingsStore: SettingsStore,
    private val appearanceRepository: AppearanceRepository,
    private val scope: CoroutineScope,
) : Initializer {
    override fun init() {
        // This blocks the calling thread until the first stored mode arrives. That way the
        // appearance is already set before init returns.
        runBlocking {
            val initialMode = settingsStore.appearanceModeFlow.first()
            appearanceRepository.setAppearanceMode(initialMode)
        }

        // On the main thread: a changed night mode recreates the activities.
        scope.launch(Dispatchers.Main) {
            // The first value has already been applied above.
            settingsStore
                .appearanceModeFlow
                .drop(1)
                .collect { mode ->
                    appearanceRepository.setAppearanceMode(mode)
                }
        }
    }
}
