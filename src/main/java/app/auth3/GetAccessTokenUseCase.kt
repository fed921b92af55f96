/*
 * Declares a suspending lookup of an access token as a non-null string.
 */
package app.auth3

interface GetAccessTokenUseCase {
    suspend fun getAccessToken(): String
}
