package app.podcasts.usecase

import app.podcast2.PodcastSearchResultItem
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import podcast.data.PodcastRepository

class InsertPodcastInDbUseCaseImpl(
    val repository: PodcastRepository
) : InsertPodcastUseCase {
    override suspend fun insertPodcast(item: PodcastSearchResultItem): PodcastItem {
        // A search result carries no description, so the podcast is stored with an empty one.
        val podcastItem = PodcastItem(
            id = item.id,
            title = item.name,
            thumbnailBig = item.thumbnailBig,
            thumbnailSmall = item.thumbnailSmall,
            description = "",
            thumbnailHighlight = null,
        )
        repository.savePodcast(podcastItem)
        return podcastItem
    }
}
