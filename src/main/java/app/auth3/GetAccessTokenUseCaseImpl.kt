/*
 * Reads the auth token without forcing a refresh; a null token or a null access token is returned
 * as an empty string.
 */
package app.auth3

import app.auth.AuthenticationRepository

class GetAccessTokenUseCaseImpl(private val authRepository: AuthenticationRepository) :
    GetAccessTokenUseCase {
    override suspend fun getAccessToken(): String {
        return authRepository.getAuthToken(forceRefresh = false)?.accessToken.orEmpty()
    }
}
