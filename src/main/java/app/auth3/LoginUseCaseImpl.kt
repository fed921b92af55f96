package app.auth3

import android.accounts.Account

import app.auth.AuthenticationRepository

class LoginUseCaseImpl(private val authRepository: AuthenticationRepository) : LoginUseCase {
    /**
     * Passes the code and verifier straight through; a null from the repository is returned unchanged.
     */
    override suspend fun login(code: String, codeVerifier: String): Account? {
        return authRepository.createAccountFromResponse(code, codeVerifier)
    }
}
