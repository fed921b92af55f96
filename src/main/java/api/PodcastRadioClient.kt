/*
 * Builds one search proxy at construction, with the call adapter factory from JsonConverterFactory
 * registered alongside the converter. Both searches return ApiResult with a String error side.
 * Paging is the caller's job through count and offset: count 20 with offset 40 asks for the third
 * page of 20.
 */
package api

import app.config.OutBoundFeedsUrl
import app.podcast.api.PodcastSearchApi
import app.podcast.dto.RadioSearchPodcastDto
import network.ApiResult
import network.JsonConverterFactory
import okhttp3.OkHttpClient
import podcast.episodesearch.RadioSearchPodcastEpisodeDto
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.create

/**
 * Podcast and episode search, on the host of the publisher's home url; every request carries the
 * same language tags and partner.
 */
class PodcastRadioClient(
    client: OkHttpClient,
    converterFactory: Converter.Factory,
    config: OutBoundFeedsUrl,
    val langTags: String,
    val partner: String,
) {
    val service: PodcastSearchApi = Retrofit.Builder()
        .baseUrl(config.homeUrl.url)
        .client(client)
        .addConverterFactory(converterFactory)
        .addCallAdapterFactory(JsonConverterFactory())
        .build()
        .create<PodcastSearchApi>()

    /**
     * langTags and partner are fixed at construction and added to every call.
     */
    suspend fun searchPodcasts(query: String, count: Int, offset: Int): ApiResult<RadioSearchPodcastDto, String> =
        service.searchPodcasts(query, count, offset, langTags, partner)

    suspend fun searchEpisodes(query: String, count: Int, offset: Int): ApiResult<RadioSearchPodcastEpisodeDto, String> =
        service.searchEpisodes(query, count, offset, langTags, partner)
}
