/*
 * Filters store responses so that collectors see only data and errors. A private collector drops
 * the two non-result states and passes the rest on in their original order.
 */
package store

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on every response of [source] except [StoreResponse.Loading] and [StoreResponse.NoNewData].
 */
class FreshFlow(private val source: Flow<StoreResponse<Any>>) : Flow<StoreResponse<Any>> {
    override suspend fun collect(collector: FlowCollector<StoreResponse<Any>>) {
        source.collect(FreshCollector(collector))
    }

    private class FreshCollector(private val downstream: FlowCollector<StoreResponse<Any>>) :
        FlowCollector<StoreResponse<Any>> {

        override suspend fun emit(value: StoreResponse<Any>) {
            // Suppress `Loading` and `NoNewData` events.
            if (value !is StoreResponse.Loading && value !is StoreResponse.NoNewData) {
                // This runs in the upstream's coroutine, so a slow collector directly slows the
                // source.
                downstream.emit(value)
            }
        }
    }
}
