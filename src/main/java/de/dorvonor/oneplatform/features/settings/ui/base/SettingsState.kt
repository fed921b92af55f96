/*
 * Screen states: Loading until both sources have emitted, then LoggedIn with subscriptions and
 * account data, or LoggedOut.
 */
package de.dorvonor.oneplatform.features.settings.ui.base

import app.auth2.AccountData
import app.mvi.ui.State
import model.Subscription

internal sealed class SettingsState : State {
    object Loading : SettingsState()

    data class LoggedIn(val subscriptions: List<Subscription>, val accountData: AccountData) : SettingsState()

    object LoggedOut : SettingsState()
}
