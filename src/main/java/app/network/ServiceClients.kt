/*
 * Builds two Retrofit services that share one OkHttp client and the same call adapter and
 * converter order. They differ only in base URL: the endpoint URL serves the main API, and
 * legacyUrl serves the legacy one.
 */
package app.network

import app.api.ApiService
import app.api.LegacyApiService
import network.JsonConverterFactory
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import converter.ResponseConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.create

class ServiceClients(
    client: OkHttpClient,
    converterFactory: Converter.Factory,
    endpoint: XpressoEndpoint,
    legacyUrl: String,
    val primaryUrl: String,
    val secondaryUrl: String
) {
    val apiService: ApiService = Retrofit.Builder().apply {
        client(client)
        // The plain-text converter is registered ahead of the injected converter factory, so
        // String bodies are read as text.
        addCallAdapterFactory(JsonConverterFactory())
        addConverterFactory(ResponseConverterFactory())
        addConverterFactory(converterFactory)
        // Retrofit's builder throws if this base URL does not end in a slash.
        baseUrl(endpoint.url)
    }.build().create<ApiService>()

    val legacyApiService: LegacyApiService = Retrofit.Builder().apply {
        client(client)
        // The same adapter and converter order as above, so both services decode response bodies
        // alike.
        addCallAdapterFactory(JsonConverterFactory())
        addConverterFactory(ResponseConverterFactory())
        addConverterFactory(converterFactory)
        baseUrl(legacyUrl)
    }.build().create<LegacyApiService>()
}
