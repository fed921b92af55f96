/*
 * Fetches push topic groups over HTTP through Retrofit, using the injected OkHttp client and
 * converter factory. The base URL comes from settings.homeUrl, and PushTopicApi's relative path is
 * resolved against it.
 */
package app.push.remote

import app.config.OutBoundFeedsUrl
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class PushTopicRemoteSource(
    cacheClient: OkHttpClient,
    converterFactory: Converter.Factory,
    private val settings: OutBoundFeedsUrl,
) : PushTopicSource {

    /**
     * Built during construction, because run reads the lazy value at once; only the generated
     * proxy is kept.
     */
    private val api: PushTopicApi = run {
        val retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(settings.homeUrl.url)
                .client(cacheClient)
                .addConverterFactory(converterFactory)
                .build()
        }
        retrofit.create(PushTopicApi::class.java)
    }

    override suspend fun getPushTopics(): List<PushTopicListDto> {
        // Network failures and non-2xx HTTP responses reach the caller as exceptions.
        return api.getPushTopics()
    }
}
