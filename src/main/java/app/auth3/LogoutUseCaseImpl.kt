/*
 * Logs out by invalidating the given account in the authentication repository; nothing is
 * returned.
 */
package app.auth3

import android.accounts.Account
import app.auth.AuthenticationRepository

class LogoutUseCaseImpl(private val authRepository: AuthenticationRepository) : LogoutUseCase {
    override suspend fun logout(account: Account) {
        authRepository.invalidateAccount(account)
    }
}
