/*
 * Builds the ticker service once, at construction, from an injected OkHttp client, converter
 * factory and configured home URL, and unwraps fetched feeds into item lists.
 */
package widgets.remote

import app.config.OutBoundFeedsUrl
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.create

class NewstickerClient(
    baseClient: OkHttpClient,
    converterFactory: Converter.Factory,
    val appConfig: OutBoundFeedsUrl
) {
    val api: NewstickerApi

    init {
        // The lazy delegate is read right below, so Retrofit is still built during init.
        val retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(appConfig.homeUrl.url)
                .client(baseClient)
                .addConverterFactory(converterFactory)
                .build()
        }
        api = retrofit.create<NewstickerApi>()
    }

    /**
     * Returns only the items, so an empty feed yields an empty list.
     */
    suspend fun getTopNews(): List<NewsItem> {
        // null leaves the query parameters out of the request
        return api.getNewsTicker(null, null).feed
    }
}
