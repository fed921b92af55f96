package app.podcasts.usecase

import app.podcast2.PodcastSearchResultItem
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import podcast.data.PodcastRepository

class InsertPodcastInDbUseCaseImpl(
    val repository: PodcastRepository
) : InsertPodcastUseCase {
    override suspend fun insertPodcast(item: PodcastSearchResultItem): PodcastItem {
        // The name fills both title fields; description is taken from thumbnailBig.
        val podcastItem = PodcastItem(
            id = item.id,
            title = item.name,
            thumbnailBig = item.thumbnailBig,
            thumbnailSmall = item.thumbnailSmall,
            description = item.thumbnailBig,
            thumbnailHighlight = null,
        )
        repository.savePodcast(podcastItem)
        return podcastItem
    }
}
