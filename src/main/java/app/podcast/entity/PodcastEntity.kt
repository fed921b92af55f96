/*
 * Holds one podcast's display metadata; podcastListId and thumbnailHighlight are nullable, so a
 * podcast can lack a list or a highlight image.
 */
package app.podcast.entity

import java.util.UUID

data class PodcastEntity(
    @JvmField
    val id: String,
    @JvmField
    val podcastListId: UUID?,
    @JvmField
    val title: String,
    @JvmField
    val description: String,
    @JvmField
    val totalCount: Int,
    @JvmField
    val thumbnailSmall: String,
    @JvmField
    val thumbnailBig: String,
    @JvmField
    val thumbnailHighlight: String?,
)
