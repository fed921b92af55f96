/*
 * Exposes account data as a flow whose values may be null.
 */
package app.auth3

import app.auth2.AccountData

import kotlinx.coroutines.flow.Flow

interface AccountDataProvider {
    fun getAccountData(): Flow<AccountData?>
}
