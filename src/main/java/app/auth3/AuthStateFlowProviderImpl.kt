/*
 * Hands out the repository's isLoggedIn StateFlow unwrapped, so collectors get its current value
 * first and then each change.
 */
package app.auth3

import app.auth.AuthenticationRepository
import kotlinx.coroutines.flow.StateFlow

class AuthStateFlowProviderImpl(private val authRepository: AuthenticationRepository) :
    AuthStateFlowProvider {
    override fun getAuthStateFlow(): StateFlow<Boolean> = authRepository.isLoggedIn
}
