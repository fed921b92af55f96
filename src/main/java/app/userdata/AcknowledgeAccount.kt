/*
 * Watches the stored account and, for each AcknowledgePurchase built from it and the stored
 * purchases, schedules a background worker with the purchase serialized to JSON as input.
 * flatMapLatest restarts the purchase stream whenever a new non-null account arrives.
 * distinctUntilChanged drops consecutive equal results, so the same acknowledgement is not
 * enqueued twice in a row.
 */
package app.userdata

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.workDataOf
import de.dorvonor.oneplatform.data.core.worker.AcknowledgePurchaseWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import model.AcknowledgePurchase

/**
 * Suspends in the caller's coroutine until the account flow completes, enqueuing work as results
 * arrive.
 */
internal suspend fun UserRepository.acknowledgeAccount() {
    accessDao.getAccountData().filterNotNull()
        .flatMapLatest { account ->
            // Each unacknowledged purchase with a product, paired with the account's puid.
            NonEmptyFlow(FilterNotFlow(settingsStore.purchasesFlow().flatMapConcat { it.asFlow() }))
                .map { ConnectWithPurchaseContinuation(account).invoke(it) }
        }
        .distinctUntilChanged()
        .collect { acknowledgePurchase ->
            val data = workDataOf(
                "ACKNOWLEDGE_PURCHASE_WORKER_DATA" to Json.encodeToString(AcknowledgePurchase.serializer(), acknowledgePurchase)
            )
            // The work runs only with a connected network and retries with exponential backoff
            // starting at 10 seconds. When the expedited quota is used up, it runs as ordinary
            // work.
            val workRequest = OneTimeWorkRequest.Builder(AcknowledgePurchaseWorker::class.java)
                .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10_000L, TimeUnit.MILLISECONDS)
                .setInputData(data)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()
            val playStoreProduct = acknowledgePurchase.playStoreProduct
            // The name embeds the string form of the product list, so purchases with equal product
            // lists share one unique-work slot.
            val uniqueName = "AcknowledgePurchaseWorker-${playStoreProduct.products}"

            // With KEEP, while an unfinished request with this name exists, this new request is
            // ignored.
            workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, workRequest)
        }
}
