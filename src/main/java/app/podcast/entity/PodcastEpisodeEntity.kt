package app.podcast.entity

import java.util.Date

/**
 * Description, publication date and duration may be absent; mp3 is required.
 */
data class PodcastEpisodeEntity(
    val episodeId: String,
    val episode: Int,
    val podcastId: String,
    val title: String,
    val description: String?,
    val pubDate: Date?,
    val duration: Int?,
    val mp3: String,
)
