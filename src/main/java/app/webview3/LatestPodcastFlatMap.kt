/*
 * Forwards the repository's podcast states into the given collector.
 */
package app.webview3

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll

suspend fun LatestPodcastFlatMap(
    viewModel: WebViewViewModelImpl,
    collector: FlowCollector<Any?>,
    latestEvent: ViewState.Success
) {
    // Consecutive equal states are dropped, so each distinct state is emitted once in a row.
    val g = viewModel.podcastRepository.podcastStates().distinctUntilChanged()
    collector.emitAll(g)
}
