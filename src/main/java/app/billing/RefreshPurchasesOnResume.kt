/*
 * Reloads purchases each time the data source's lifecycle owner reaches RESUMED, unless a purchase
 * is flagged as launched.
 */
package app.billing

import androidx.lifecycle.Lifecycle
import billing.BillingDataSourceLifecycleImpl
import androidx.lifecycle.repeatOnLifecycle
import logging.Logger

internal class RefreshPurchasesOnResume(
    private val dataSource: BillingDataSourceLifecycleImpl
) {

    suspend operator fun invoke() {
        // Suspends until the lifecycle is destroyed, rerunning the block on every resume and
        // cancelling it whenever the owner drops below RESUMED.
        dataSource.lifecycle.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ReloadPurchasesOnResume(dataSource)()
        }
    }

    private class ReloadPurchasesOnResume(private val dataSource: BillingDataSourceLifecycleImpl) {

        suspend operator fun invoke() {
            Logger.debug("BillingClient: onResume try to reload purchases")
            // Skips the reload while purchaseLaunched is true.
            if (!dataSource.purchaseLaunched.value) {
                dataSource.updatePurchases()
            }
        }
    }
}
