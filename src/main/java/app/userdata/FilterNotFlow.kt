/*
 * Wraps a purchase flow so that collectors receive only purchases not yet acknowledged.
 */
package app.userdata

import model.PurchaseItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterNotFlow(private val upstream: Flow<PurchaseItem>) : Flow<PurchaseItem> {

    override suspend fun collect(collector: FlowCollector<PurchaseItem>) {
        // Each collect call starts a fresh upstream collection through its own filtering
        // collector.
        upstream.collect(FilterNotCollector(collector))
    }

    private class FilterNotCollector(private val downstream: FlowCollector<PurchaseItem>) : FlowCollector<PurchaseItem> {
        override suspend fun emit(value: PurchaseItem) {
            // Acknowledged purchases are dropped with no signal to the downstream collector.
            if (!value.acknowledged) {
                downstream.emit(value)
            }
        }
    }
}
