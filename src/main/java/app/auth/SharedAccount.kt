package app.auth

import android.accounts.Account
import app.auth2.AuthToken

/**
 * Pairs an account with its token.
 */
data class SharedAccount(
    val account: Account,
    val authToken: AuthToken,
)
