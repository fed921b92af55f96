/*
 * Marks the epaper onboarding as finished by storing true under its preference key in the
 * fragment's preferences repository; it must run inside a coroutine.
 */
package epaper.glue

import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment
import preferences.PreferenceKeys

/**
 * Coroutine for showcase finished.
 */
class ShowCaseFinishedCoroutine(private val fragment: EpaperFragment) {
    suspend operator fun invoke() {
        val settings = fragment.preferencesRepository.value
        settings.setPreference(PreferenceKeys.epaperOnboardingFinished, true)
    }
}
