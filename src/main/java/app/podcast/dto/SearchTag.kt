/*
 * Serializable tag pairing a name with a systemName; either one becomes an empty string when
 * missing from the input.
 */
package app.podcast.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.podcastSearchDto.SearchTag")
data class SearchTag(
    val name: String = "",
    val systemName: String = ""
)
