/*
 * Parses the preference's new value as an AppearanceMode name and stores that name through the
 * fragment's settings store.
 */
package app.settings.appearance

import androidx.preference.Preference
import app.settings.AppearanceMode
import de.dorvonor.oneplatform.features.settings.ui.appearance.AppearanceFragment
import logging.Logger

/**
 * The appearance list's change listener (kind 15 of app.callbacks.DispatchingCallback, which
 * cannot be compiled): stores the chosen mode; an unknown mode name is only logged.
 */
internal class AppearanceModeChange(private val fragment: AppearanceFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // A non-String value makes the cast throw, and a String that names no constant makes
        // valueOf throw; both end in onFailure.
        runCatching { AppearanceMode.valueOf(newValue as String) }
            .onSuccess { mode -> fragment.settingsStore.value.setAppAppearanceMode(mode.name) }
            .onFailure { Logger.error(it) }
        // Always true, so the preference keeps the new value even when it was not stored.
        return true
    }
}
