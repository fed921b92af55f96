/*
 * Contract for converting a podcast search result into a PodcastItem, suspending while it works.
 */
package app.podcasts.usecase

import app.podcast2.PodcastSearchResultItem
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

interface InsertPodcastUseCase {
    suspend fun insertPodcast(
        item: PodcastSearchResultItem
    ): PodcastItem
}
