/*
 * Sets up the subscription entry with a title and a click handler bound to the settings fragment.
 * It keeps the entry current by collecting SubscriptionFlow, derived from the view model's state
 * flow, in the given scope. Each value goes to SubscriptionPreferenceFunction for this preference.
 */
package de.dorvonor.oneplatform.features.settings.ui.base

import androidx.preference.Preference
import app.bridge.AboClickHandler
import de.dorvonor.np.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import settings.SubscriptionFlow
import settings.SubscriptionPreferenceFunction

internal class AboPreferenceConfigurator(
    private val fragment: SettingsFragment,
    private val scope: CoroutineScope,

) : (Preference) -> Unit {
    override fun invoke(pref: Preference) {
        pref.apply {
            setTitle(R.string.settings_title_abo)
            onPreferenceClickListener = AboClickHandler(this@AboPreferenceConfigurator.fragment)

            // update the preference with every state change
            SubscriptionFlow(this@AboPreferenceConfigurator.fragment.viewModel.stateFlow)
                .onEach(SubscriptionPreferenceFunction(this))
                .launchIn(scope)
        }
    }
}
