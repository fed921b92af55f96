/*
 * Describes one podcast episode, linked to its podcast by podcastId; description, publication date
 * and duration may be absent.
 */
package app.podcast.entity

import java.util.Date

data class PodcastEpisodeEntity(
    @JvmField
    val episodeId: String,
    @JvmField
    val episode: Int,
    @JvmField
    val podcastId: String,
    @JvmField
    val title: String,
    @JvmField
    val description: String?,
    @JvmField
    val pubDate: Date?,
    @JvmField
    val duration: Int?,
    @JvmField
    val mp3: String,
)
