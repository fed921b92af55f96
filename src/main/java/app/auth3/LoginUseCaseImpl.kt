package app.auth3

import app.auth.AuthenticationRepository

class LoginUseCaseImpl(private val authRepository: AuthenticationRepository) : LoginUseCase {
    /**
     * Passes the credentials straight through; a null from the repository is returned unchanged.
     */
    override suspend fun login(email: String, password: String): Result<Account>? {
        return authRepository.createAccountFromResponse(email, password)
    }
}
