/*
 * Describes one podcast episode in an episode search response, decoded with kotlinx.serialization
 * under an explicit serial name.
 */
package podcast.episodesearch

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import podcast.model.DateSerializer

/**
 * Every field has a default, so absent keys decode to an empty string, zero, false or a null
 * publishDate, which DateSerializer handles.
 */
@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto.Episode")
data class Episode(
  val contentFormat: String = "",
  val description: String = "",
  val duration: Int = 0,
  val id: String = "",
  val logo: String = "",
  val parentId: String = "",
  val parentLogo: String = "",
  val parentLogo100x100: String = "",
  val parentLogo1200x1200: String = "",
  val parentLogo175x175: String = "",
  val parentLogo300x300: String = "",
  val parentLogo44x44: String = "",
  val parentLogo630x630: String = "",
  val parentTitle: String = "",
  @Serializable(with = DateSerializer::class)
  val publishDate: Date? = null,
  val seoRelevant: Boolean = false,
  val title: String = "",
  val url: String = ""
)
