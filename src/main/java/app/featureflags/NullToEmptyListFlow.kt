/*
 * Wraps a flow of nullable lists so collectors receive an empty list in place of each null, while
 * other lists pass through.
 */
package app.featureflags

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NullToEmptyListFlow(private val source: Flow<List<Any>?>) : Flow<List<Any>> {
    override suspend fun collect(collector: FlowCollector<List<Any>>) =
        source.collect(NullToEmptyListCollector(collector))

    /**
     * Forwards every source emission to the downstream collector, in order.
     */
    private class NullToEmptyListCollector(private val collector: FlowCollector<List<Any>>) :
        FlowCollector<List<Any>?> {
        override suspend fun emit(value: List<Any>?) {
            collector.emit(value ?: emptyList())
        }
    }
}
