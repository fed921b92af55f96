package app.podcast.entity

import java.util.UUID

/**
 * A null podcastListId means the podcast belongs to no list.
 */
data class PodcastEntity(
    val id: String,
    val podcastListId: UUID?,
    val title: String,
    val description: String,
    val totalCount: Int,
    val thumbnailSmall: String,
    val thumbnailBig: String,
    val thumbnailHighlight: String?,
)
