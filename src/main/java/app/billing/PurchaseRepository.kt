package app.billing

import app.util.SubscriptionOffer
import app.util.SubscriptionOfferRequest
import kotlinx.coroutines.flow.e1_2

internal interface PurchaseRepository {

    fun purchaseUpdates(): e1_2<Unit>

    fun isPurchased(productId: String): Boolean

    fun queryProducts(subscriptionOffer: SubscriptionOfferRequest): SubscriptionOffer

    /**
     * products may be null; it is kept apart from isSuccessful.
     */
    data class BillingResult(val products: List<String>?, val isSuccessful: Boolean)
}
