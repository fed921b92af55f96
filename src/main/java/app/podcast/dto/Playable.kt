/*
 * Serializable podcast search entry with author, categories, tags and three logo sizes; every
 * field has a default, so absent JSON keys still decode.
 */
package app.podcast.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the serial name regardless of the Kotlin package.
 */
@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.podcastSearchDto.Playable")
data class Playable(
  val author: String = "",
  val categories: List<String> = emptyList(),
  val categoryTags: List<CategoryTag> = emptyList(),
  val id: String = "",
  val lastModified: Int = 0,
  val logo100x100: String = "",
  val logo300x300: String = "",
  val logo630x630: String = "",
  val name: String = "",
  val playable: Boolean = true,
  val seoRelevant: Boolean = false
)
