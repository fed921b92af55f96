/*
 * Bounds for the billing reconnect backoff, from one second up to fifteen minutes.
 */
package app.billing

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

internal object BillingTimeouts {
    val maxRetryDelay = 15.minutes
    val initialRetryDelay = 1.seconds
}
