/*
 * Builds a follow-up queue for one podcast: it passes the podcast id, index and 20 to the
 * repository, drops completed episodes, and converts the rest into media items.
 */
package app.podcasts.usecase

import androidx.media3.common.MediaItem
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import podcast.data.PodcastRepository

class GetNotPlayedPodcastPlaylistItemsUseCase(
    val repository: PodcastRepository
) {
    suspend fun getNotPlayedItems(
        item: PodcastItem,
        index: Int
    ): List<MediaItem> {
        var offset = index
        // Filtering happens after fetching, so fewer than 20 items, or none, may come back.
        return repository.podcastEpisodes(item.id, offset, 20)
            .filterNot { it.isCompleted() }
            .map {
                val mediaItem = it.toMediaItem(item)
                mediaItem
            }
    }
}
