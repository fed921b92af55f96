/*
 * Holds the settings screen state, starting at Loading, and replaces it whenever the purchases
 * flow or the account data flow emits. A null account yields LoggedOut. Any other account yields
 * LoggedIn with the current subscription list, even when that list is empty. ScreenResumed events
 * trigger fetchSubscriptionData in the view model scope.
 */
package de.dorvonor.oneplatform.features.settings.ui.base

import androidx.lifecycle.viewModelScope
import app.auth3.AccountDataProvider
import app.auth3.AccountSyncUseCase
import app.featureflags.nullToEmptyList
import app.mvi.ui.Effect
import app.mvi.ui.MviViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import purchase.PurchasesProvider

internal class SettingsViewModel(
    private val authRepository: AccountSyncUseCase,
    private val subscriptionRepository: AccountDataProvider,
    private val settingsStore: PurchasesProvider,
) : MviViewModel<SettingsEvent, SettingsState, Effect>() {

    init {
        // observe DataSources and map them to our state
        viewModelScope.launch {
            val subscriptionFlow = settingsStore.purchases().nullToEmptyList()

            // combine emits only after both flows have emitted at least once, so the state stays
            // Loading until then.
            combine(
                subscriptionFlow,
                subscriptionRepository.getAccountData(),
            ) { subscriptions, account ->
                when (account) {
                    null -> SettingsState.LoggedOut
                    else -> SettingsState.LoggedIn(subscriptions, account)
                }
            }.collect { newState ->
                setState { newState }
            }
        }
    }

    override fun createInitialState(): SettingsState {
        return SettingsState.Loading
    }

    override fun handleEvent(event: SettingsEvent) {
        when (event) {
            // Each resume launches its own fetch; earlier fetches are not cancelled.
            SettingsEvent.ScreenResumed -> {
                viewModelScope.launch {
                    settingsStore.fetchSubscriptionData()
                }
            }
        }
    }
}
