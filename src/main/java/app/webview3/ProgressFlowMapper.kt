/*
 * Wraps an upstream flow so that ProgressMapCollector turns each upstream value into a Boolean
 * downstream.
 */
package app.webview3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressFlowMapper(private val upstream: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ProgressMapCollector(collector))
    }
}
