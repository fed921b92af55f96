package app.podcast.api

import network.ApiResult
import app.podcast.dto.RadioSearchPodcastDto
import podcast.episodesearch.RadioSearchPodcastEpisodeDto
import retrofit2.http.GET
import retrofit2.http.Query

interface PodcastSearchApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/podcasts/search")
    suspend fun searchPodcasts(
        @Query(value = "query") query: String,
        @Query(value = "count") count: Int,
        @Query(value = "offset") offset: Int,
        @Query(value = "langTags") langTags: String,
        @Query(value = "partner") partner: String,
    ): ApiResult<RadioSearchPodcastDto, String>

    /**
     * Takes the same parameters as searchPodcasts; count and offset page the results, and the
     * result is wrapped in ApiResult with a String error side.
     */
    @GET("/podcasts/episodes/search")
    suspend fun searchEpisodes(
        @Query(value = "query")query: String,
        @Query(value = "count") count: Int,
        @Query(value = "offset") offset: Int,
        @Query(value = "langTags") langTags: String,
        @Query(value = "partner") partner: String,
    ): ApiResult<RadioSearchPodcastEpisodeDto, String>
}
