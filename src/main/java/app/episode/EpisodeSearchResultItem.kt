/*
 * Immutable value for one episode search hit; duration and publishDate may be null, and every
 * other field is required.
 */
package app.episode

import java.time.LocalDateTime

data class EpisodeSearchResultItem(
    val id: String,
    val parentId: String,
    val thumbnailSmall: String,
    val thumbnailBig: String,
    val duration: Int?,
    val title: String,
    val description: String,
    val parentTitle: String,
    val publishDate: LocalDateTime?,
    val url: String,
)
