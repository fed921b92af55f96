/*
 * Forces a token refresh and returns the new access token, or null if none comes back.
 */
package app.auth3

import app.auth.AuthenticationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRefreshedAccessTokenUseCaseImpl(private val authRepository: AuthenticationRepository) :
    GetRefreshedAccessTokenUseCase {
    /**
     * The refresh runs on Dispatchers.Default, and the result is returned in the caller's context.
     */
    override suspend fun getRefreshedAccessToken() = withContext(Dispatchers.Default) {
        authRepository.getAuthToken(forceRefresh = true)?.accessToken
    }
}
