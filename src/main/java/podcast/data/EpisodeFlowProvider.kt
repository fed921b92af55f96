/*
 * Supplies the paging library with a fresh PagingSource of one podcast's episodes and their
 * positions each time it is invoked, read through the repository's episode DAO.
 */
package podcast.data

import androidx.paging.PagingSource
import app.podcast.PodcastEpisodeWithPosition

internal class EpisodeFlowProvider(
    val repository: PodcastRepository,
    val podcastId: String
) : () -> PagingSource<Int, PodcastEpisodeWithPosition> {

    override operator fun invoke(): PagingSource<Int, PodcastEpisodeWithPosition> = repository.episodeDao.observeEpisodes(podcastId)

}
