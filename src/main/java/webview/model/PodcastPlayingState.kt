/*
 * Carries whether one podcast episode, identified by podcast ID and episode ID, is playing.
 */
package webview.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.dorvonor.oneplatform.features.webview.model.PodcastPlayingState")
data class PodcastPlayingState(
    val isPlaying: Boolean,
    val podcastId: String,
    val episodeId: String,
)
