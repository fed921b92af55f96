/*
 * Groups a podcast with its episode entities so they travel together.
 */
package app.podcast.entity

data class PodcastEntityWithItems(
    val entity: PodcastEntity,
    val episodes: List<PodcastEpisodeEntity>,
)
