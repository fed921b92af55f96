/*
 * One form-encoded POST to revoke: the caller supplies the token, its type hint and the complete
 * Authorization header value. Success carries Unit and failure a String.
 */
package app.api

import network.ApiResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/** Revocation endpoint of the SSO service, relative to the auth lambda's base url. */
interface ApiService {

    @FormUrlEncoded
    @POST("revoke")
    suspend fun revokeToken(
        @Field("token") refreshToken: String,
        @Field("token_type_hint") tokenTypeHint: String,
        @Header("Authorization") authorization: String,
    ): ApiResult<Unit, String>
}
