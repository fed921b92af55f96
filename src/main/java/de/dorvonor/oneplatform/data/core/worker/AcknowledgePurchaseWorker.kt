/*
 * Decodes a JSON AcknowledgePurchase from the work input, passes it to the use case, and maps its
 * boolean result to success or retry. Missing or undecodable input fails permanently; the three
 * lifecycle hooks do nothing.
 */
package de.dorvonor.oneplatform.data.core.worker

import android.content.Context
import androidx.work.WorkerParameters
import de.dorvonor.oneplatform.util.worker.ForegroundWorker
import kotlinx.serialization.json.Json
import model.AcknowledgePurchase
import purchase.AcknowledgePurchaseUseCase

class AcknowledgePurchaseWorker(
    appContext: Context,
    params: WorkerParameters,
    private val acknowledgePurchaseUseCase: AcknowledgePurchaseUseCase
) : ForegroundWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A missing key throws at the !! and is caught here along with decode errors, logged, and
        // turned into failure, not retry, because retrying the same input cannot succeed.
        val acknowledgePurchase = runCatching {
            val serializedData = inputData.getString(ACKNOWLEDGE_PURCHASE_WORKER_DATA)!!
            Json.decodeFromString(
                AcknowledgePurchase.serializer(),
                serializedData
            )
        }
            .onFailure {
                timber.log.Timber.e(it)
            }
            .getOrNull() ?: return Result.failure()

        // A false result makes WorkManager reschedule the work under its backoff policy.
        return if (acknowledgePurchaseUseCase(acknowledgePurchase)) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    override fun onWorkStarted() {}

    override fun onWorkSucceeded() {}

    override fun onWorkFailed() {}

    companion object {
        const val ACKNOWLEDGE_PURCHASE_WORKER_DATA = "ACKNOWLEDGE_PURCHASE_WORKER_DATA"
    }
}
