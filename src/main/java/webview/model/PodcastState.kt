package webview.model

import kotlinx.serialization.Serializable

/**
 * What the app's podcast player is doing, as handed to the page (syncPodcastStateToWebview):
 * the episode, its playback state and its position in seconds.
 */
@Serializable
data class PodcastState(
    val podcastId: String,
    val episodeId: String,
    val playbackState: PlaybackState,
    val timestamp: Long,
)
