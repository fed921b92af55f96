/*
 * Wraps a fragment and one preference in a suspend function object, so a flow of settings states
 * can pass each state straight to updateLoggedInPreference.
 */
package de.dorvonor.oneplatform.features.settings.ui.base

import androidx.preference.Preference

/** [updateLoggedInPreference] for one preference, as a step of Flow.onEach. */
internal class LoggedInPrefUpdater(
    private val fragment: SettingsFragment,
    private val preference: Preference,
) : suspend (SettingsState) -> Unit {
    override suspend fun invoke(state: SettingsState) = updateLoggedInPreference(fragment, preference, state)
}
