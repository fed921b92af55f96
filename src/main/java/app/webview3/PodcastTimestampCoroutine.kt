/*
 * Suspending action that asks the view model's podcast repository to update from one captured
 * timestamp.
 */
package app.webview3

import webview.model.PodcastTimestamp

class PodcastTimestampCoroutine(
    val viewModel: WebViewViewModelImpl,
    val timestamp: PodcastTimestamp
) {
    suspend operator fun invoke() {
        viewModel.podcastRepository.requestUpdate(timestamp)
    }
}
