package app.userdata

import billing.SubscriptionsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only results whose isAcknowledged is false; acknowledged results are dropped and never
 * reach the downstream collector.
 */
class FilterNotFlow(private val upstream: Flow<SubscriptionsResult>) : Flow<SubscriptionsResult> {

    override suspend fun collect(collector: FlowCollector<SubscriptionsResult>) {
        upstream.collect(FilterNotCollector(collector))
    }

    private class FilterNotCollector(private val downstream: FlowCollector<SubscriptionsResult>) : FlowCollector<SubscriptionsResult> {
        override suspend fun emit(value: SubscriptionsResult) {
            if (!value.isAcknowledged) {
                downstream.emit(value)
            }
        }
    }
}
