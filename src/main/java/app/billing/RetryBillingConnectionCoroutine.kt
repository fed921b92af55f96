package app.billing

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

internal class RetryBillingConnectionCoroutine(private val outer: CustomBillingClientStateListener) {

    suspend fun run() {
        outer.retryMutex.withLock {
            // The first retry waits one second after start or after a successful setup.
            delay(outer.retryDelayMillis)

            // Reconnects the billing client with the same listener
            outer.onServiceReady(outer)

            // Grows the delay for the next attempt, capped at the maximum
            outer.retryDelayMillis = outer.retryDelayMillis.times(1.2)
            // With a factor of 1.2, delays run 1 s, 1.2 s, 1.44 s and so on, reaching the 15
            // minute cap after about 53 attempts.
            if (outer.retryDelayMillis > BillingTimeouts.maxRetryDelay) {
                outer.retryDelayMillis = BillingTimeouts.maxRetryDelay
            }
        }
    }
}
