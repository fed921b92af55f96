/*
 * Suspending action that hands one captured playing state to the view model's podcast repository.
 */
package app.webview3

import webview.model.PodcastPlayingState

class PodcastPlayingStateCoroutine(
    val viewModel: WebViewViewModelImpl,
    val state: PodcastPlayingState
) {
    suspend operator fun invoke() {
        viewModel.podcastRepository.setPlayingState(state)
    }
}
