/*
 * Turns a paged flow of episodes with positions into paged domain PodcastEpisode values by
 * converting every item with toPodcastEpisode.
 */
package podcast.data

import androidx.paging.PagingData
import androidx.paging.map
import app.podcast.PodcastEpisodeWithPosition
import app.podcast.mapper.toPodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PagedPodcastEpisodesFlow(
    private val upstream: Flow<PagingData<PodcastEpisodeWithPosition>>
) : Flow<PagingData<PodcastEpisode>> {

    override suspend fun collect(collector: FlowCollector<PagingData<PodcastEpisode>>) {
        upstream.collect {
            // Each upstream PagingData is emitted downstream exactly once, mapped item by item,
            // and collection of the upstream waits while the collector handles it.
            collector.emit(it.map { podcastWithPosition ->
                podcastWithPosition.toPodcastEpisode()
            })
        }
    }

}
