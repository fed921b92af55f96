package app.auth3

import app.auth2.AccountData

import kotlinx.coroutines.flow.Flow

/**
 * Holds the fetcher as a public property so the mapped flow can call it.
 */
class AccountDataProviderImpl(
    private val authStateProvider: AuthStateFlowProvider,
    val dataFetcher: AccountDataFetcher
) : AccountDataProvider {
    /**
     * Creates a flow that maps each authentication state to account data:
     * fetched account data while logged in, null when logged out.
     *
     * @return Flow of AccountData updates tied to authentication state
     */
    override fun getAccountData(): Flow<AccountData?> {
        // Every collection starts a new collection of the auth state flow, with one fetch per true
        // value.
        return MappedAccountDataFlow(authStateProvider.getAuthStateFlow(), this)
    }
}
