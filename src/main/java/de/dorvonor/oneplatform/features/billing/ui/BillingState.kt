/*
 * Screen states for the billing sheet: Initial until the login check finishes, LoggedIn with the
 * queried offers, then Authorized or Register holding the chosen offer token.
 */
package de.dorvonor.oneplatform.features.billing.ui

import app.mvi.ui.State
import subscription.BillingAbo
import subscription.SubscriptionOffer

sealed class BillingState : State {

    object Initial : BillingState()

    data class LoggedIn(
        val isLoggedIn: Boolean,
        val products: List<Pair<BillingAbo, SubscriptionOffer?>>,
    ) : BillingState()

    data class Authorized(
        val offerToken: String,
    ) : BillingState()

    data class Register(
        val offerToken: String,
    ) : BillingState()
}
