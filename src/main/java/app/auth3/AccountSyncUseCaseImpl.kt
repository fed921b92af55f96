package app.auth3

import app.auth.AuthenticationRepository

class AccountSyncUseCaseImpl(private val authRepository: AuthenticationRepository) :
    AccountSyncUseCase {
    override suspend fun syncAccount() {
        // Syncing here means logging out of the current account.
        authRepository.logoutFromCurrentAccount()
    }
}
