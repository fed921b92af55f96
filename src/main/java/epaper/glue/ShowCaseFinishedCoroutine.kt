package epaper.glue

import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment
import preferences.PreferenceKey
import preferences.PreferencesRepository

/**
 * Coroutine for showcase finished.
 */
class ShowCaseFinishedCoroutine(private val fragment: EpaperFragment) {
    suspend operator fun invoke() {
        // The cast fails with ClassCastException if the injected value is not a
        // PreferencesRepository, so the flag is never saved.
        val settings = fragment.preferencesRepository.value as PreferencesRepository
        settings.save(PreferenceKey.EPAPER_SHOWCASE_FINISHED, true)
    }
}
