/*
 * Fetches account data by delegating to the authentication repository's getAccountData and
 * returning its possibly-null result unchanged.
 */
package app.auth3

import app.auth2.AccountData

import app.auth.AuthenticationRepository

class AccountDataFetcherImpl(
    private val authRepository: AuthenticationRepository
) : AccountDataFetcher {
    override suspend fun fetch(): AccountData? = authRepository.getAccountData()
}
