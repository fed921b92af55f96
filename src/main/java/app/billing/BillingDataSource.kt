/*
 * Contract for a billing source that reports purchase updates and purchase state, and acknowledges
 * purchases by token.
 */
package app.billing

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import model.PurchaseItem

interface BillingDataSource {

    fun purchaseUpdates(): SharedFlow<Unit>

    fun isPurchased(productId: String): Boolean
    fun purchasesFlow(): StateFlow<List<PurchaseItem>>
    suspend fun acknowledgePurchase(token: String?): Boolean
}
