/*
 * Declares a suspending logout for a given Android account.
 */
package app.auth3

import android.accounts.Account

interface LogoutUseCase {
    suspend fun logout(account: Account)
}
