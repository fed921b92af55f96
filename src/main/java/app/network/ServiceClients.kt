package app.network

import app.api.ApiService
import app.api.LegacyApiService
import network.JsonConverterFactory
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import ho.v_2
import rp.f_2
import rp.z_2

class ServiceClients(
    client: v_2,
    converterFactory: f_2.a_2,
    endpoint: XpressoEndpoint,
    legacyUrl: String,
    val primaryUrl: String,
    val secondaryUrl: String
) {
    /**
     * Both clients share one HTTP client and converter chain and differ only in base URL and
     * service interface.
     */
    val apiService: ApiService = z_2.b_2().apply {
        b = client
        // The JSON converter is registered first, ahead of the injected converter factory, so it
        // is offered each body first.
        a(JsonConverterFactory())
        b(sp.b_2())
        b(converterFactory)
        d(endpoint.url)
    }.e().b(ApiService::class.java)

    val legacyApiService: LegacyApiService = z_2.b_2().apply {
        b = client
        a(JsonConverterFactory())
        b(sp.b_2())
        b(converterFactory)
        d(legacyUrl)
    }.e().b(LegacyApiService::class.java)
}
