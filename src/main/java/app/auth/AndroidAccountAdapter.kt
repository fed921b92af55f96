package app.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.OnAccountsUpdateListener
import android.os.Build
import android.os.Bundle
import app.auth2.AuthToken
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import logging.Logger

/**
 * this class is the entry point into our adapter to android's access to Accounts.
 */
class AndroidAccountAdapter(
    private val accountManager: AccountManager,
    private val accountType: String,
    scope: CoroutineScope
) : AccountRepository {

    /**
     * a flow emitting out a currently selected account
     */
    private val currentAccountFlow = callbackFlow {
        // Only the first account of our type is emitted, so a later account of the same type is
        // never selected while an earlier one exists; with none left, null is sent.
        val listener = OnAccountsUpdateListener { accounts ->
            trySend(accounts.find { it.type in listOf(accountType) })
        }
        // The type-filtered overload needs API 26; older devices get every account change and rely
        // on the find above to filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            accountManager.addOnAccountsUpdatedListener(
                listener,
                null,
                true,
                listOf(accountType).toTypedArray()
            )
        } else {
            // Passing true makes the listener fire at once with the current accounts, so
            // collectors get a value without waiting for a change.
            accountManager.addOnAccountsUpdatedListener(listener, null, true)
        }
        // Keeps the listener registered until the shared flow stops, which with Eagerly is when
        // the scope is cancelled.
        awaitClose {
            accountManager.removeOnAccountsUpdatedListener(listener)
        }
    }.stateIn(
        scope,
        SharingStarted.Eagerly,
        accountManager.getAccountsByType(accountType).firstOrNull()
    )

    /**
     * wraps a continuation into the callback object that is passed to
     * [AccountManager.getAuthToken].
     */
    private val tokenCallback: (Continuation<String>) -> AccountManagerCallback<Bundle> = { continuation ->
        AccountTokenCallback(continuation)
    }

    /**
     * a suspendable function to get a single token from the AccountManager, and suspends until the callback
     * is done.
     */
    private val tokenFetcher: (Account) -> suspend (key: String) -> String = { account ->
        { key ->
            suspendCoroutine { cont ->
                accountManager.getAuthToken(account, key, Bundle.EMPTY, false, tokenCallback(cont), null)
            }
        }
    }


    /**
     * returns a flow that emits out the selected account
     */
    override val accountFlow: StateFlow<Account?> = currentAccountFlow

    /**
     * removes the given account from the account manager
     */
    override fun removeAccount(account: Account): Boolean {
        return accountManager
            .removeAccountExplicitly(account)
    }

    /**
     * reads the access and refresh token of the given account from the account manager,
     * returns null if that fails
     */
    override suspend fun refreshToken(account: Account): AuthToken? {
        val tokenFetcher = tokenFetcher(account)
        // Any failure from either fetch, including a callback error, is caught here and turned
        // into null after logging.
        return runCatching {
            // The scope lets both fetches run in parallel; if one fails, the other is cancelled
            // before the error reaches runCatching.
            coroutineScope {
                val accessToken = this.async { tokenFetcher("ACCESS") }
                val refreshToken = this.async { tokenFetcher("REFRESH") }
                AuthToken(
                    accessToken.await(), refreshToken.await()
                )
            }
        }.onFailure {
            Logger.error(it)
        }.getOrNull()
    }

    /**
     * creates an account for the given email address in the account manager
     */
    override fun findAccount(email: String): Account {
        Logger.debug("Create account with data $email")
        val account = Account(email, accountType)
        // The result of addAccountExplicitly is ignored, so an account that already exists is
        // still returned unchanged.
        accountManager.addAccountExplicitly(account, null, Bundle.EMPTY)
        return account
    }

    /**
     * save a given [AuthToken] in our account manager
     */
    override fun storeToken(account: Account, authToken: AuthToken) {
        // The "ACCESS" and "REFRESH" keys must match the ones refreshToken reads, or stored tokens
        // will not be found.
        accountManager.setAuthToken(account, "ACCESS", authToken.accessToken)
        accountManager.setAuthToken(account, "REFRESH", authToken.refreshToken)
    }


}
