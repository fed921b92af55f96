/*
 * Enables pull-to-refresh only while the web view is at the top, and sets isEnabled only when that
 * state changes.
 */
package app.webview3

import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import webview.scroll.scrollEvents

suspend fun SwipeStateToggleJob(fragment: WebViewBaseFragment) {
    ProgressFlowMapper(fragment.webView.scrollEvents().buffer(-1))
        .distinctUntilChanged()
        .collect(SwipeStateCollector(fragment))
}
