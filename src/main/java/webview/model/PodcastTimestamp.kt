/*
 * Carries a Long timestamp for one podcast episode, identified by podcast ID and episode ID.
 */
package webview.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.dorvonor.oneplatform.features.webview.model.PodcastTimestamp")
data class PodcastTimestamp(
    val timestamp: Long,
    val podcastId: String,
    val episodeId: String,
)
