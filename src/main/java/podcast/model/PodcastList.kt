/*
 * Serializable list of podcasts with a title and a Type.
 */
package podcast.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the input has no podcasts field, decoding yields an empty list.
 */
@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.podcast.model.PodcastList")
data class PodcastList(
    val title: String,
    val type: Type,
    /** The list of podcasts. */
    val podcasts: List<Podcast> = emptyList()
)
