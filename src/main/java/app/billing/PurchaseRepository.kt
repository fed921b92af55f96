/*
 * Contract for a repository that exposes purchase updates and the current purchase list, answers
 * ownership checks, and looks up an optional offer for a subscription.
 */
package app.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import model.PurchaseItem
import subscription.BillingAbo
import subscription.SubscriptionOffer

interface PurchaseRepository {

    fun purchaseUpdates(): Flow<Unit>
    fun purchasesFlow(): StateFlow<List<PurchaseItem>>

    fun isPurchased(productId: String): Boolean

    fun queryProducts(subscriptionOffer: BillingAbo): SubscriptionOffer?

    data class BillingResult(val products: List<String>?, val isSuccessful: Boolean)
}
