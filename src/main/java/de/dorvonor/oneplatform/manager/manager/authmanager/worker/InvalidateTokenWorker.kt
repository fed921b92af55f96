/*
 * WorkManager job that logs a user out on the server by revoking an auth token passed in its input
 * data. doWork checks the token and the attempt count, refreshes an expired access token first,
 * then hands off to revokeToken. Each UiState the adapter returns is mapped to success, failure or
 * retry.
 */
package de.dorvonor.oneplatform.manager.manager.authmanager.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.auth.AuthClientAdapter
import app.auth.UiState
import app.auth2.AuthToken
import timber.log.Timber

internal class InvalidateTokenWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val authClientAdapter: AuthClientAdapter
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Built once per worker instance. A missing access or refresh key makes the !! throw, and
     * runCatching turns that into null.
     */
    private val authToken: AuthToken? = runCatching {
        val accessToken = inputData.getString("access_token")!!
        val refreshToken = inputData.getString("refresh_token")!!
        AuthToken(accessToken, refreshToken)
    }.getOrNull()

    override suspend fun doWork(): Result {
        // Gives up once runAttemptCount reaches 11, or when there is no usable refresh token to
        // work with.
        val invalidatedAuthToken = if(runAttemptCount > 10 || authToken == null || authToken.refreshExpired) {
            Timber.i(
                """
                    Invalidate Data cannot invalidate Token: 
                    To many run attempts: ${runAttemptCount > 10},
                    AuthToken is null: ${authToken == null},
                    RefreshToken is Expired: ${authToken?.refreshExpired.toString()}
                """.trimIndent()
            )
            null
        } else {
            authToken
        }

        return if(invalidatedAuthToken == null) {
            // Cannot revoke Token/Do nothing
            Result.failure()
        } else if (!invalidatedAuthToken.accessExpired) {
            // A still-valid access token is revoked directly, with no refresh.
            revokeToken(invalidatedAuthToken)
        } else {
            Timber.d("Access Token is expired. Try to refresh to log out.")
            when(val refreshTokenState = authClientAdapter.refreshToken(invalidatedAuthToken)) {
                // Loading is a server error, which another attempt won't change; Idle is a network
                // error, so WorkManager schedules another attempt.
                UiState.Loading -> Result.failure()
                UiState.Idle -> Result.retry()
                is UiState.Success -> revokeToken(refreshTokenState.value)
            }
        }
    }

    /**
     * Uses the same mapping as the refresh branch: Loading fails for good, Idle schedules a retry
     * and Success completes the work.
     */
    private suspend fun revokeToken(authToken: AuthToken): Result {
        return when(authClientAdapter.revokeToken(authToken)) {
            UiState.Loading -> Result.failure()
            UiState.Idle -> Result.retry()
            is UiState.Success -> Result.success()
        }
    }
}
