/*
 * Declares a suspending operation that synchronizes the current account.
 */
package app.auth3

interface AccountSyncUseCase {
    suspend fun syncAccount()
}
