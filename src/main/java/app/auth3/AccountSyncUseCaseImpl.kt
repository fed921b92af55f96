package app.auth3

import app.auth2.AccountData

import app.auth.AuthenticationRepository

class AccountSyncUseCaseImpl(private val authRepository: AuthenticationRepository) :
    AccountSyncUseCase {
    override suspend fun syncAccount() {
        // Syncing reads the account data of the current account again.
        authRepository.getAccountData()
    }
}
