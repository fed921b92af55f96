package app.auth3

/**
 * Returns an access token after forcing a refresh, or null.
 */
interface GetRefreshedAccessTokenUseCase {
    suspend fun getRefreshedAccessToken(): String?
}
