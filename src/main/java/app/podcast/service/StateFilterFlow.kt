/*
 * Filters an Int flow of playback states lazily. Each collect wraps the downstream collector in
 * StateFilterCollector and collects upstream through it, so dropped values never reach downstream.
 */
package app.podcast.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the playback state 4 (ended)
class StateFilterFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        val stateFilterCollector = StateFilterCollector(collector)
        upstream.collect(stateFilterCollector)
    }

    class StateFilterCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (value == 4) {
                downstream.emit(value)
            }
        }
    }
}
