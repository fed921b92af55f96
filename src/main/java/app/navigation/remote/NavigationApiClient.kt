/*
 * Builds a Retrofit instance on the given OkHttp client and converter factory, using the config's
 * home URL as base, and exposes the NavigationApi created from it as service.
 */
package app.navigation.remote

import app.config.OutBoundFeedsUrl
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.create

class NavigationApiClient(
    client: OkHttpClient,
    converterFactory: Converter.Factory,
    val config: OutBoundFeedsUrl,
) {
    val service: NavigationApi

    init {
        // The lazy value is read right below, so the builder runs during construction, and
        // Retrofit rejects a base URL whose path does not end in a slash.
        val retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(config.homeUrl.url)
                .client(client)
                .addConverterFactory(converterFactory)
                .build()
        }
        service = retrofit.create<NavigationApi>()
    }
}
