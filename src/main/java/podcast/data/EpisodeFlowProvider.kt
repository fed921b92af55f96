package podcast.data

import app.podcast.entity.PodcastEpisodeEntity
import kotlinx.coroutines.flow.Flow

internal class EpisodeFlowProvider(
    val repository: PodcastRepository,
    val podcastId: String
) : () -> Flow<List<PodcastEpisodeEntity>> {

    /**
     * Gives a fresh observation of one podcast's episodes each time it is called.
     */
    override operator fun invoke(): Flow<List<PodcastEpisodeEntity>> = repository.episodeDao.observeEpisodes(podcastId)

}
