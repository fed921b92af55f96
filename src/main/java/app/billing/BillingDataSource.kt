package app.billing

import kotlinx.coroutines.flow.SharedFlow

interface BillingDataSource {

    /**
     * Emits Unit as a signal only; the current state is read through isPurchased.
     */
    fun purchaseUpdates(): SharedFlow<Unit>

    fun isPurchased(productId: String): Boolean
    suspend fun acknowledgePurchase(token: String?): Boolean
}
