/*
 * Drives the billing sheet. At creation it reads the first auth value and publishes LoggedIn with
 * one queried offer for each BillingAbo except PUR. A purchase event gets an offer token, either
 * by looking it up in a freshly queried offer or by taking it from the event. It then moves the
 * state to Authorized or Register, depending on the auth value at that moment. Both event kinds
 * also record a click for analytics.
 */
package de.dorvonor.oneplatform.features.billing.ui

import androidx.lifecycle.viewModelScope
import app.auth3.AuthStateFlowProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics3.AnalyticsTracker
import app.billing.PurchaseRepository
import app.mvi.ui.Effect
import app.mvi.ui.MviViewModel
import logging.Logger
import subscription.BillingAbo

class BillingViewModel(
    private val authRepository: AuthStateFlowProvider,
    private val billingClient: PurchaseRepository,
    private val tracker: AnalyticsTracker,
) : MviViewModel<BillingSheetEvent, BillingState, Effect>() {

    /**
     * Built once when the view model is constructed, so LoggedIn shows the offers queried then,
     * not later ones.
     */
    private val products = BillingAbo.values()
        .filter { it != BillingAbo.PUR }
        .map { billingAbo ->
            billingAbo to billingClient.queryProducts(billingAbo)
        }

    override fun createInitialState() = BillingState.Initial

    init {
        viewModelScope.launch {
            // Only the first emitted auth value is read here; a later login does not refresh
            // LoggedIn.
            val isLoggedIn = authRepository.getAuthStateFlow().first()
            setState { BillingState.LoggedIn(isLoggedIn, products) }
        }
    }

    override fun handleEvent(event: BillingSheetEvent) {
        when (event) {
            is BillingSheetEvent.LaunchBillingFlow -> {
                // Queries the offer again rather than reusing the list built at construction.
                val offer = billingClient.queryProducts(event.billingAbo)

                val offerToken =
                    offer?.findOfferToken(billingAbo = event.billingAbo, offerId = event.offerId, offerTag = event.offerTag)

                // If no token is found, no purchase starts and the state stays unchanged; only a
                // warning is logged.
                offerToken?.let { viewModelScope.launch { purchaseWithToken(offerToken = it) } }
                    ?: Logger.warn("Couldn't find offerToken for ${event.billingAbo} with offerId=${event.offerId}, offerTag=${event.offerTag}")
                tracker.trackClick(feature = "abo-auswahl-screen", label = event.billingAbo.productId)
            }

            is BillingSheetEvent.LaunchBillingFlowWithToken -> {
                viewModelScope.launch { purchaseWithToken(offerToken = event.offerToken) }
                tracker.trackClick(feature = "abo-auswahl-screen", label = event.billingAbo.productId)
            }
        }
    }

    /**
     * Logged in, the Play purchase flow starts for the token; logged out, the login comes first.
     * The state is set on the main thread's next turn, so a sheet that asks from its onCreate shows
     * its offers (LoggedIn) once its view is created, before the purchase state follows.
     */
    private suspend fun purchaseWithToken(offerToken: String) = withContext(Dispatchers.Main) {
        // The auth value is read again at purchase time, so a login made after the sheet opened
        // leads to Authorized.
        val isLoggedIn = authRepository.getAuthStateFlow().first()
        setState { if (isLoggedIn) BillingState.Authorized(offerToken) else BillingState.Register(offerToken) }
    }
}
