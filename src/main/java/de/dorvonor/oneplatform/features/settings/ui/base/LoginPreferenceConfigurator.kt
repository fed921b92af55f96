/*
 * Sets up the login preference with a fixed title, summary and a click handler bound to the
 * settings fragment. Its visibility follows the view model: LoggedOutVisibilityFlow, derived from
 * the state flow, is collected in the given scope. Each value goes to
 * LoggedOutPreferenceVisibilityFunction for this preference, and collection lasts until scope is
 * cancelled.
 */
package de.dorvonor.oneplatform.features.settings.ui.base

import androidx.preference.Preference
import app.bridge.LoginClickHandler
import de.dorvonor.np.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import settings.LoggedOutPreferenceVisibilityFunction
import settings.LoggedOutVisibilityFlow

internal class LoginPreferenceConfigurator(
    private val fragment: SettingsFragment,
    private val scope: CoroutineScope,

) : (Preference) -> Unit {
    override fun invoke(pref: Preference) {
        pref.apply {
            setTitle(R.string.settings_title_status_login)
            summary = pref.context.getString(R.string.settings_subtitle_status_login)
            onPreferenceClickListener = LoginClickHandler(this@LoginPreferenceConfigurator.fragment)

            // update the preference with every state change
            LoggedOutVisibilityFlow(this@LoginPreferenceConfigurator.fragment.viewModel.stateFlow)
                .onEach(LoggedOutPreferenceVisibilityFunction(this))
                .launchIn(scope)
        }
    }
}
