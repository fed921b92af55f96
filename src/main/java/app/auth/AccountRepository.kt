/*
 * Contract for account storage: the current account as a StateFlow (null when none), token refresh
 * and storage, lookup by email, and removal.
 */
package app.auth

import android.accounts.Account
import app.auth2.AuthToken
import kotlinx.coroutines.flow.StateFlow

interface AccountRepository {
    val accountFlow: StateFlow<Account?>
    suspend fun refreshToken(account: Account): AuthToken?

    fun findAccount(email: String): Account
    fun storeToken(account: Account, authToken: AuthToken)
    fun removeAccount(account: Account): Boolean
}
