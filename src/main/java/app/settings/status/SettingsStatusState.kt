/*
 * Settings status screen state: Initial, then Success carrying the subscriptions and the two URLs.
 */
package app.settings.status

import model.Subscription
import app.mvi.ui.State

sealed class SettingsStatusState : State {
    object Initial : SettingsStatusState()
    data class Success(
        val subscriptions: List<Subscription>,
        val userUrl: String,
        val webSubscriptionsUrl: String
    ) : SettingsStatusState()
}
