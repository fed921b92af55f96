package app.userdata

import billing.SubscriptionsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sits after FilterNotFlow, so only unacknowledged results with at least one product get through;
 * results with an empty products list are dropped.
 */
class NonEmptyFlow(private val upstream: FilterNotFlow) : Flow<SubscriptionsResult> {
    override suspend fun collect(collector: FlowCollector<SubscriptionsResult>) {
        upstream.collect(NonEmptyCollector(collector))
    }
    private class NonEmptyCollector(private val downstream: FlowCollector<SubscriptionsResult>) : FlowCollector<SubscriptionsResult> {
        override suspend fun emit(value: SubscriptionsResult) {
            if (value.products.isNotEmpty()) {
                downstream.emit(value)
            }
        }
    }
}
