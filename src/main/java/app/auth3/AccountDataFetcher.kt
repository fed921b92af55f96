/*
 * Declares a suspending fetch of account data that may yield null.
 */
package app.auth3

import app.auth2.AccountData

interface AccountDataFetcher {
    suspend fun fetch(): AccountData?
}
