package app.billing

import kotlinx.coroutines.flow.f1_2

interface BillingDataSource {

    /**
     * Emits Unit as a signal only; the current state is read through isPurchased.
     */
    fun purchaseUpdates(): f1_2<Unit>

    suspend fun isPurchased(productId: String): Boolean
}
