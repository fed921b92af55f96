/*
 * Retrofit endpoints for the podcast outbound feeds, each requesting JSON output via the
 * outputType query parameter and returning parsed models from suspend calls.
 */
package app.podcast.api

import podcast.model.Podcast
import podcast.model.PodcastList
import podcast.model.PodcastWithEpisode
import retrofit2.http.GET
import retrofit2.http.Path

interface PodcastFeedApi {

    /**
     * The Int lastEpisode is inserted as a path segment, not a query parameter.
     */
    @GET("arc/outboundfeeds/podcasts/{podcastId}/{lastEpisode}/?outputType=json")
    suspend fun getLastEpisode(
        @Path("podcastId") pid: String,
        @Path("lastEpisode") lastEpisode: Int
    ): Podcast

    @GET("arc/outboundfeeds/podcasts/?outputType=json")
    suspend fun getPodcasts(): List<PodcastList>

    @GET("arc/outboundfeeds/podcast-episode/{podcastId}/{episodeId}/?outputType=json")
    suspend fun getPodcastEpisode(
        @Path("podcastId") podcastId: String,
        @Path("episodeId") episodeId: String
    ): PodcastWithEpisode
}
