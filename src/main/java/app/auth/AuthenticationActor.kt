/*
 * Runs every account and token operation through one actor coroutine. Callers send an AuthEvent
 * subclass to `actor` and await that event's own CompletableDeferred, which the matching handler
 * completes with its result. Handlers read the current account from `accountStore.accountFlow` and
 * refresh tokens through the repository or `authClient`. Removal paths first schedule a
 * WorkManager job to invalidate the stored tokens, then remove the account from the store.
 */
package app.auth

import android.accounts.Account
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.auth2.AccountData
import app.auth2.AuthToken
import de.dorvonor.oneplatform.manager.manager.authmanager.worker.InvalidateTokenWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import timber.log.Timber

@OptIn(ExperimentalCoroutinesApi::class)
class AuthenticationActor(
    private val authClient: AuthClientAdapter,
    private val accountStore: AccountRepository,
    private val workManager: WorkManager,
    scope: CoroutineScope
) {

    /**
     * Returns null when no account is held, or when the store yields no token for it; in that
     * second case the account is also removed, so later calls see no account.
     */
    suspend fun getSharedAccount(): SharedAccount? {
        val account = accountStore.accountFlow.value ?: return null

        val authToken = accountStore.refreshToken(account)
        if (authToken == null) {
            logAccountRemoval(account)
            return null
        } else {
            return SharedAccount(account, authToken)
        }
    }

    /**
     * The name is read before removal so the log line can still show it.
     */
    fun logAccountRemoval(account: Account) {
        val accountName = account.name
        val isRemoved = accountStore.removeAccount(account)

        Timber.d("Account $accountName isRemoved: $isRemoved")
    }

    /**
     * The token must be read before the account is removed, because invalidateToken looks it up
     * through the account in the store.
     */
    suspend fun invalidateAndDeleteAccount(account: Account) {
        invalidateToken(account)
        logAccountRemoval(account)
    }

    /**
     * The job runs only once a network is connected and retries with exponential backoff starting
     * at 10000 ms. It gets both tokens as input data. This method returns once the job is queued,
     * not when it finishes, and queues nothing if the store has no token.
     */
    suspend fun invalidateToken(account: Account) {
        val authToken = accountStore.refreshToken(account)
        if (authToken != null) {
            val invalidateWorker =
                OneTimeWorkRequestBuilder<InvalidateTokenWorker>().setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                ).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                    .setInputData(
                        workDataOf(
                            "refresh_token" to authToken.refreshToken,
                            "access_token" to authToken.accessToken,
                        )
                    ).build()

            workManager.enqueue(listOf(invalidateWorker))
        }
    }

    /**
     * Nothing is stored when the refresh yields null; otherwise the new token is saved and a new
     * SharedAccount wraps it.
     */
    suspend fun refreshAndStoreAuthToken(sharedAccount: SharedAccount): SharedAccount? {
        val authToken = refreshToken(sharedAccount) ?: return null

        accountStore.storeToken(sharedAccount.account, authToken)
        return SharedAccount(sharedAccount.account, authToken)
    }

    /**
     * Idle keeps the old token, Success supplies a new one, and Loading removes the account and
     * yields null.
     */
    suspend fun refreshToken(sharedAccount: SharedAccount): AuthToken? {
        val oldAuthToken = sharedAccount.authToken
        return when (val responseState = authClient.refreshToken(oldAuthToken)) {
            UiState.Idle -> {
                oldAuthToken
            }

            is UiState.Success -> {
                responseState.value
            }

            UiState.Loading -> {
                logAccountRemoval(sharedAccount.account)
                null
            }
        }
    }

    /**
     * Each event carries its own deferred, which the actor completes exactly once after handling
     * it.
     */
    sealed class AuthEvent {
        data class Current(
            val forceRefresh: Boolean,
        ) : AuthEvent() {
            /**
             * The deferred is declared in the class body, so data-class equality and copy consider
             * only forceRefresh.
             */
            val channel = CompletableDeferred<SharedAccount?>()
        }

        class SyncEvent : AuthEvent() {
            val channel = CompletableDeferred<AccountData?>()
        }

        class LogoutEvent : AuthEvent() {
            val channel = CompletableDeferred<Unit>()
        }

        data class New(val code: String, val codeVerifier: String) : AuthEvent() {
            val channel = CompletableDeferred<SharedAccount?>()
        }

        data class InvalidateAccount(val account: Account): AuthEvent() {
            val channel = CompletableDeferred<Unit>()
        }
    }

    // All account operations are handled one after another by this single coroutine.
    val actor: SendChannel<AuthEvent> = scope.actor<AuthEvent>(context = Dispatchers.Default) {
        for (event in channel) when (event) {
            is AuthEvent.Current -> handleCurrent(event)
            is AuthEvent.SyncEvent -> handleSync(event)
            is AuthEvent.LogoutEvent -> handleLogout(event)
            is AuthEvent.New -> handleNewAccount(event)
            is AuthEvent.InvalidateAccount -> handleInvalidateAccount(event)
        }
    }

    private suspend fun handleSync(event: AuthEvent.SyncEvent) {
        val sharedAccount = getSharedAccount()

        if (sharedAccount == null) {
            Timber.d("SharedAccount is null")
        }

        // Completes with null when no account or token is available.
        event.channel.complete(sharedAccount?.authToken?.accountData)
    }

    private suspend fun handleCurrent(event: AuthEvent.Current) {
        var sharedAccount = getSharedAccount()

        if (sharedAccount == null) {
            Timber.d("SharedAccount is null")
        } else if (sharedAccount.authToken.accessExpired || event.forceRefresh) {
            Timber.d("Token must be refreshed. ForceRefresh=${event.forceRefresh}")
            sharedAccount = refreshAndStoreAuthToken(sharedAccount)
            Timber.d("Token was refreshed.")
        } else {
            Timber.d("Token is valid")
        }

        event.channel.complete(sharedAccount)
    }

    private suspend fun handleLogout(event: AuthEvent.LogoutEvent) {
        val currentAccount = accountStore.accountFlow.value
        if (currentAccount != null) {
            invalidateAndDeleteAccount(currentAccount)
        }

        event.channel.complete(Unit)
    }

    private suspend fun handleInvalidateAccount(event: AuthEvent.InvalidateAccount) {
        val currentAccount = accountStore.accountFlow.value
        // Only the current account is removed; for any other account the token is only scheduled
        // for invalidation.
        if (event.account == currentAccount) {
            invalidateAndDeleteAccount(event.account)
        } else {
            invalidateToken(event.account)
        }

        event.channel.complete(Unit)
    }

    private suspend fun handleNewAccount(event: AuthEvent.New) {
        val currentAccount = accountStore.accountFlow.value
        if (currentAccount != null) {
            Timber.d("Delete old account ${currentAccount.name}")
            // The old account is cleared before the token request, so if the request returns null
            // no account remains.
            invalidateAndDeleteAccount(currentAccount)
        }

        val authToken = authClient.performTokenRequest(event.code, event.codeVerifier)
        val newAccount = authToken?.let {
            // The account is looked up by the mail address in the new token's data, then the token
            // is stored for it.
            val shortLivedAccount = accountStore.findAccount(it.accountData.mail)
            accountStore.storeToken(shortLivedAccount, it)
            SharedAccount(shortLivedAccount, it)
        }
        Timber.d("Create new account ${newAccount?.authToken?.accountData?.mail}")
        // Completes with null when the token request returned null.
        event.channel.complete(newAccount)
    }
}
