/*
 * Turns account requests into events sent to the actor, then suspends on each event's own reply
 * channel until the actor answers, so callers see plain suspend functions. Login state comes from
 * the account flow, mapped to a boolean. Token and data requests are gated on that state, while
 * creation, invalidation and logout are always sent.
 */
package app.auth

import android.accounts.Account
import app.auth.AuthenticationActor.AuthEvent
import app.auth2.AccountData
import app.auth2.AuthToken
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Provides a main safe clean API to manage the account.
 */
class AuthenticationRepository(
    accountRepository: AccountRepository,
    authenticationActor: AuthenticationActor,
    scope: CoroutineScope,
) {
    private val dataSource = authenticationActor.actor

    /**
     * Started eagerly and seeded from the flow's current value, so reads right after construction
     * match the current account without waiting for an emission.
     */
    val isLoggedIn = accountRepository.accountFlow
        .map { it != null }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = accountRepository.accountFlow.value != null
        )

    suspend fun createAccountFromResponse(
        authCode: String,
        codeVerifier: String,
    ): Account? {
        val event = AuthEvent.New(
            code = authCode,
            codeVerifier = codeVerifier
        )

        dataSource.send(event)

        // A null reply from the actor yields a null account.
        return event.channel.await()?.account
    }

    suspend fun getAccountData(): AccountData? {
        // When logged out, returns null without sending anything to the actor.
        if (!isLoggedIn.value) {
            Logger.instance.log("getAccountData return null because user is logged out")
            return null
        }

        val event = AuthEvent.SyncEvent()

        dataSource.send(event)

        return event.channel.await()
    }

    suspend fun getAuthToken(forceRefresh: Boolean): AuthToken? {
        if (!isLoggedIn.value) {
            Logger.instance.log("getAuthToken return null because user is logged out")
            return null
        }

        val event = AuthEvent.Current(forceRefresh)

        dataSource.send(event)

        return event.channel.await()?.authToken
    }

    suspend fun invalidateAccount(account: Account) {
        val event = AuthEvent.InvalidateAccount(account)

        dataSource.send(event)

        // Awaited only to suspend until the actor has handled the invalidation.
        event.channel.await()
    }

    suspend fun logoutFromCurrentAccount() {
        val event = AuthEvent.LogoutEvent()

        dataSource.send(event)

        event.channel.await()
    }
}
