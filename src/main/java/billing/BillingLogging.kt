/*
 * Logs a BillingResult's response code and debug message at a chosen level.
 */
package billing

import com.android.billingclient.api.BillingResult
import logging.Logger

fun BillingResult.logBillingResult(prefix:String,level: Int) =
    Logger.log(level, "$prefix: BillingResult is ${this.responseCode}, ${this.debugMessage}")
