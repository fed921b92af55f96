/*
 * Narrows the unacknowledged-purchase flow from FilterNotFlow to purchases that carry at least one
 * product.
 */
package app.userdata

import model.PurchaseItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFlow(private val upstream: FilterNotFlow) : Flow<PurchaseItem> {
    override suspend fun collect(collector: FlowCollector<PurchaseItem>) {
        upstream.collect(NonEmptyCollector(collector))
    }
    private class NonEmptyCollector(private val downstream: FlowCollector<PurchaseItem>) : FlowCollector<PurchaseItem> {
        override suspend fun emit(value: PurchaseItem) {
            // Empty-product purchases are dropped here, since ConnectWithPurchaseContinuation's
            // products.first() would throw on them.
            if (value.products.isNotEmpty()) {
                downstream.emit(value)
            }
        }
    }
}
