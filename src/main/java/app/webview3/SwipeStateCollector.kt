/*
 * Writes each Boolean to the fragment's swipe-refresh view, enabling pull-to-refresh when it is
 * true.
 */
package app.webview3

import kotlinx.coroutines.flow.FlowCollector

class SwipeStateCollector(private val fragment: WebViewBaseFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.swipeRefresh.isEnabled = value
    }
}
