/*
 * Sets up the subscription card: resource texts for title, body and link, a click handler bound to
 * the settings fragment, and a live visibility binding. AboCardVisibilityFlow is derived from the
 * view model's state flow, collected in the given scope, and each value is passed to
 * CardVisibilityFunction for this card.
 */
package de.dorvonor.oneplatform.features.settings.ui.base

import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.customprefs.CardPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import settings.AboCardClickHandler
import settings.AboCardVisibilityFlow
import settings.CardVisibilityFunction

internal class AboCardConfigurator(
    private val fragment: SettingsFragment,
    private val scope: CoroutineScope,
) : (CardPreference) -> Unit {
    override fun invoke(pref: CardPreference) {
        pref.apply {
            setTitle(R.string.abo_card_header_text)
            summary = context.getString(R.string.abo_card_body_text)
            linkText = context.getString(R.string.abo_card_arrow_text)
            // Each invoke launches another collection, which runs until scope is cancelled.
            onPreferenceClickListener = AboCardClickHandler(this@AboCardConfigurator.fragment)

            // update the card with every state change
            AboCardVisibilityFlow(this@AboCardConfigurator.fragment.viewModel.stateFlow)
                .onEach(CardVisibilityFunction(this))
                .launchIn(scope)
        }
    }
}
