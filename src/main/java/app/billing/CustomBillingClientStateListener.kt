/*
 * Handles billing-client connection callbacks. A successful setup resets the retry delay and runs
 * the success hook. A disconnect starts a delayed reconnect through
 * RetryBillingConnectionCoroutine, which calls onServiceReady with this same listener and then
 * stretches the delay.
 */
package app.billing

import android.util.Log
import logging.Logger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class CustomBillingClientStateListener(
    private val scope: CoroutineScope,
    internal val onServiceReady: (BillingClientStateListener) -> Unit,
    private val onSetupSuccess: suspend () -> Unit,
) : BillingClientStateListener {

    /**
     * Holds a Duration, not a count of milliseconds; each retry multiplies it by 1.2 up to fifteen
     * minutes, e.g. 1s, 1.2s, 1.44s.
     */
    internal var retryDelayMillis = BillingTimeouts.initialRetryDelay
    private val setupMutex = Mutex()
    internal val retryMutex = Mutex()

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        scope.launch {
            // Serializes setup results so each reset and success hook finish before the next
            // result is handled.
            setupMutex.withLock {
                logBillingSetupResult(billingResult)

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    retryDelayMillis = BillingTimeouts.initialRetryDelay
                    onSetupSuccess()
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Logger.warn("onBillingServiceDisconnected")

        // Each disconnect launches its own retry, and retryMutex makes them run one at a time.
        scope.launch(Dispatchers.Main) {
            RetryBillingConnectionCoroutine(this@CustomBillingClientStateListener).run()
        }
    }

    private fun logBillingSetupResult(billingResult: BillingResult) {
        val debugMessage = billingResult.debugMessage
        val level = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) Log.DEBUG else Log.ERROR
        Logger.log(level, "onBillingSetupFinished: ${billingResult.responseCode} $debugMessage")
    }
}
