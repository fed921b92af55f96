package app.auth3

/**
 * Loads the account data once per call; may return null.
 */
interface AccountDataFetcher {
    suspend fun fetch(): AccountData?
}
