package app.conversion.api

import network.ApiResult
import piano.models.ConversionResult
import piano.models.ExternalConversionResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConversionApi {
    /**
     * Field values go in the form-encoded body, while the user token is sent as a query parameter
     * in the URL instead.
     */
    @POST("api/v3/conversion/external/create")
    @FormUrlEncoded // Especifica que el cuerpo de la solicitud es con formato URL-encoded
    suspend fun createConversion(
        @Field("aid") accessId: String,
        @Field("term_id") termId: String,
        @Field("uid") userId: String,
        @Field("fields") fields: String,
        @Field("check_validity") checkValidity: Boolean,
        @Query("user_token") userToken: String
    ): ApiResult<ExternalConversionResult, String>

    /**
     * Results come back wrapped in ApiResult, with a String on the error side, so callers branch on
     * it rather than catching exceptions.
     */
    @GET("api/v3/conversion/list")
    suspend fun listConversions(
        @Query("aid") accessId: String,
        @Query("user_token") userToken: String
    ): ApiResult<ConversionResult, String>

}
