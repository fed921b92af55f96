/*
 * Implements PianoService over two Retrofit clients that share one OkHttpClient. One is based at
 * the configured Piano URL and handles conversion calls; the other is based at the outbound-feeds
 * home URL and fetches terms. Conversion calls add the application id from config and an access
 * token that is fetched from the token use case on every call.
 */
package piano

import app.auth3.GetAccessTokenUseCase
import app.conversion.api.ConversionApi
import app.conversion.api.OutboundFeedApi
import converter.ResponseConverterFactory
import app.config.OutBoundFeedsUrl
import kotlinx.serialization.json.Json
import network.JsonConverterFactory
import network.ApiResult
import okhttp3.OkHttpClient
import piano.models.ConversionResult
import piano.models.ExternalConversionResult
import piano.models.Fields
import piano.models.TermList
import piano.models.PianoConfig
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.create

class PianoClientImpl(
    httpClient: OkHttpClient,
    serviceInterceptor: Converter.Factory,
    episodeRepository: OutBoundFeedsUrl,
    val config: PianoConfig,
    val tokenProvider: GetAccessTokenUseCase
) : PianoService {

    private val conversionApi: ConversionApi
    private val pianoApi: OutboundFeedApi

    init {
        // This client registers ResponseConverterFactory before the passed-in factory, so Retrofit
        // tries it first. The feed client below has only the passed-in factory.
        conversionApi = Retrofit.Builder()
            .baseUrl(config.pianoUrl)
            .client(httpClient)
            .addCallAdapterFactory(JsonConverterFactory())
            .addConverterFactory(ResponseConverterFactory())
            .addConverterFactory(serviceInterceptor)
            .build()
            .create<ConversionApi>()

        pianoApi = Retrofit.Builder()
            .baseUrl(episodeRepository.homeUrl.url)
            .client(httpClient)
            .addCallAdapterFactory(JsonConverterFactory())
            .addConverterFactory(serviceInterceptor)
            .build().create<OutboundFeedApi>()
    }

    override suspend fun fetchAccount(): ApiResult<TermList, String> {
        return pianoApi.fetchOutboundTerms()
    }

    override suspend fun createExternalConversion(
        ownerId: String,
        eventName: String,
        value: String,
    ): ApiResult<ExternalConversionResult, String> {
        // With encodeDefaults set to false, properties of Fields that still hold their default
        // values are left out of the JSON body.
        val json = Json {
            encodeDefaults = false
        }
        val body = json.encodeToString(Fields.serializer(), Fields(value))
        return conversionApi.createConversion(config.applicationId, ownerId, eventName, body, true, tokenProvider.getAccessToken())
    }

    override suspend fun getConversionList(): ApiResult<ConversionResult, String?> {
        val userToken = tokenProvider.getAccessToken()
        // A blank token returns an Error with a null error body without making any network call.
        return if (!userToken.isBlank()) {
            conversionApi.listConversions(config.applicationId, userToken)
        } else {
            ApiResult.Error(IllegalStateException("UserToken is null"), null)
        }
    }
}
