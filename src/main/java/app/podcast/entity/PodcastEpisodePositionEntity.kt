package app.podcast.entity

/**
 * Stores position alongside realDuration, which stays null until known.
 */
data class PodcastEpisodePositionEntity(
    val episodeId: String,
    val position: Int,
    val realDuration: Int?,
)
