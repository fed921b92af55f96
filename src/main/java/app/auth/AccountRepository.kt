package app.auth

import android.accounts.Account
import app.auth2.AuthToken
import kotlinx.coroutines.flow.Flow

interface AccountRepository {
    fun accountFlow(): Flow<AuthToken?>
    suspend fun refreshToken(account: Account): AuthToken?

    fun getAccount(accountName: String): Account?
    fun storeToken(account: Account, token: AuthToken?)
    fun isLoggedIn(account: Account): Boolean
}
