/*
 * Maps each ScrollEvent to whether the view is at the top: scrollY 0 gives true, and 120 gives
 * false.
 */
package app.webview3

import kotlinx.coroutines.flow.FlowCollector
import webview.scroll.ScrollEvent

class ProgressMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as ScrollEvent).scrollY == 0)
    }
}
