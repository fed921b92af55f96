/*
 * Stores a saved position for an episode, with an optional measured duration.
 */
package app.podcast.entity

data class PodcastEpisodePositionEntity(
    @JvmField
    val episodeId: String,
    @JvmField
    val position: Int,
    @JvmField
    val realDuration: Int?,
)
