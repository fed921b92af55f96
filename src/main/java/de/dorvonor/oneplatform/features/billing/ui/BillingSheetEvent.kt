/*
 * Events the billing sheet sends: a purchase launch from a plan with an optional offer id and tag,
 * or from a plan with a resolved offer token.
 */
package de.dorvonor.oneplatform.features.billing.ui

import app.mvi.ui.Event
import subscription.BillingAbo

sealed class BillingSheetEvent : Event {

    /**
     * The internal constructors allow these events to be created only within this module.
     */
    data class LaunchBillingFlow internal constructor(
        val billingAbo: BillingAbo,
        val offerId: String?,
        val offerTag: String?
    ) : BillingSheetEvent()

    data class LaunchBillingFlowWithToken internal constructor(
        val billingAbo: BillingAbo,
        val offerToken: String
    ) : BillingSheetEvent()
}
