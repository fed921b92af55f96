/*
 * Re-emits each element of a list value, one at a time, into the collector.
 */
package app.userdata

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll

class FlatMapLatestContinuation {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // A value that is not a List throws ClassCastException.
        collector.emitAll((value as List<*>).asFlow())
    }
}
