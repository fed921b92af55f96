/*
 * Nests a podcast list with its podcasts, each carrying its episodes.
 */
package app.podcast.entity

data class PodcastListEntityWithItems(
    val entity: PodcastListEntity,
    val items: List<PodcastEntityWithItems>,
)
