/*
 * Narrows a StateFlow to its ViewState.Success values, passing each one on to the downstream
 * collector and dropping every other value.
 */
package app.webview3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FilteredEventFlow(private val upstream: StateFlow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FilteredEventCollector(collector))
    }

    class FilteredEventCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Any non-Success value, null included, is skipped instead of emitted.
            if (value is ViewState.Success) {
                collector.emit(value)
            }
        }
    }
}
