/*
 * Both calls post a form to the same path and differ only in their fields. The code exchange sends
 * the PKCE code verifier with the code and redirect uri; the refresh sends only the refresh token.
 * The caller supplies the grant type string each time.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.ApiResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Token endpoint of the SSO service: tokens for an authorization code, and refreshed tokens. */
interface LegacyApiService {

    @FormUrlEncoded
    @POST("prod/authentication/")
    suspend fun requestToken(
        @Field("client_id") clientId: String,
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("grant_type") grantType: String,
    ): ApiResult<TokenResponse, String>

    @FormUrlEncoded
    @POST("prod/authentication/")
    suspend fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String,
    ): ApiResult<TokenResponse, String>
}

/**
 * Both fields are required non-null strings, so an answer lacking either fails to decode.
 */
@Serializable
data class TokenResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
)
