/*
 * run is invoked when the getAuthToken request completes. Reading future.result rethrows the
 * request's own failure, and a bundle without KEY_AUTHTOKEN becomes IllegalStateException. Either
 * way the continuation is resumed once per call to run.
 */
package app.auth

import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.os.Bundle
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes [continuation] with the token of an AccountManager.getAuthToken answer, or with its failure. */
internal class AccountTokenCallback(private val continuation: Continuation<String>) : AccountManagerCallback<Bundle> {
    override fun run(future: AccountManagerFuture<Bundle>) {
        runCatching { future.result.getString(AccountManager.KEY_AUTHTOKEN) ?: throw IllegalStateException("No token stored") }
            .onSuccess { continuation.resume(it) }
            .onFailure { continuation.resumeWithException(it) }
    }
}
