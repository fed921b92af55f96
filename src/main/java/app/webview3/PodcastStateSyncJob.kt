/*
 * Sends a podcast state to the page as JSON by calling its syncPodcastStateToWebview function.
 */
package app.webview3

import kotlinx.serialization.json.Json
import logging.Logger
import webview.model.PodcastState

fun PodcastStateSyncJob(viewModel: WebViewViewModelImpl, state: PodcastState) {
    val script = Json.encodeToString(PodcastState.serializer(), state)
        .also { Logger.log("syncPodcastStateToWebview(${viewModel.currentUrl})=$it") }
    // A JSON object is a valid script literal, and the null callback discards the script's result.
    viewModel.webView.evaluateJavascript("syncPodcastStateToWebview($script)", null)
}
