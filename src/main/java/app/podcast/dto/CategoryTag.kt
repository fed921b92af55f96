/*
 * Serializable tag with a name and a system name, listed in a Playable's categoryTags.
 */
package app.podcast.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.podcastSearchDto.CategoryTag")
data class CategoryTag(
  val name: String = "",
  val systemName: String = ""
)
