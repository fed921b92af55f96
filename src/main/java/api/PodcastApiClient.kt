/*
 * Builds one Retrofit proxy at construction on the configured home url, using the given client and
 * converter. The fetch methods are thin suspend calls onto it. fetchEpisode also assembles a
 * Podcast from the episode's parent fields, so the caller gets both from one request.
 */
package api

import app.config.OutBoundFeedsUrl
import app.podcast.api.PodcastFeedApi
import okhttp3.OkHttpClient
import podcast.model.Podcast
import podcast.model.PodcastList
import podcast.model.PodcastWithEpisode
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.create

/**
 * The podcast feeds of the publisher's outbound feeds, on its home url.
 */
class PodcastApiClient(
    client: OkHttpClient,
    converterFactory: Converter.Factory,
    val config: OutBoundFeedsUrl,
) {
    /**
     * Retrofit rejects a base url whose path doesn't end in '/', so a bad home url fails when the
     * client is constructed.
     */
    val service: PodcastFeedApi = Retrofit.Builder()
        .baseUrl(config.homeUrl.url)
        .client(client)
        .addConverterFactory(converterFactory)
        .build()
        .create<PodcastFeedApi>()

    suspend fun fetchPodcastLists(): List<PodcastList> = service.getPodcasts()

    /** One page of the podcast's episodes, those after episode number [lastEpisode] (0: the newest). */
    suspend fun fetchPodcast(podcastId: String, lastEpisode: Int): Podcast = service.getLastEpisode(podcastId, lastEpisode)

    /**
     * One episode with its podcast, which this feed gives only as its parent's id, title and logos:
     * no description and an unknown (-1) episode count.
     */
    suspend fun fetchEpisode(podcastId: String, episodeId: String): Pair<Podcast, PodcastWithEpisode> {
        val episode = service.getPodcastEpisode(podcastId, episodeId)
        // The arguments go in order: parentId, parentTitle, an empty string, -1, then the 300 and
        // 630 logos. The episode itself becomes the pair's second element.
        return Podcast(episode.parentId, episode.parentTitle, "", -1, episode.parentLogo300, episode.parentLogo630) to episode
    }
}
