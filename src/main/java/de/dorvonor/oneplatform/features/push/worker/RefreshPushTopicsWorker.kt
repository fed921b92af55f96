/*
 * Refreshes the stored push topics as WorkManager work by running a SyncStep once a network
 * connection is available. Any throwable from the step is logged and turned into a retry with
 * linear backoff. Once the attempt count exceeds 10, the work fails without running the step.
 */
package de.dorvonor.oneplatform.features.push.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import push.SyncStep
import logging.Logger
import java.util.concurrent.TimeUnit

class RefreshPushTopicsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val refreshPushTopicStoreUseCase: SyncStep,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * WorkManager creates a new worker for each attempt, so reading runAttemptCount at
     * construction gives that attempt's count.
     */
    private val tooManyRunAttempts = runAttemptCount > 10

    override suspend fun doWork(): Result {
        if (tooManyRunAttempts) {
            Logger.warn("Too many run attempts")
            return Result.failure()
        }
        return try {
            // Success requires only that execute() returns without throwing.
            refreshPushTopicStoreUseCase.execute()
            Result.success()
        } catch (e: Throwable) {
            Logger.error(throwable = e, message = "Can not refresh Pushwoosh topics. Lets retry")
            Result.retry()
        }
    }

    companion object {
        /**
         * Linear backoff from 10 s gives retry delays of 10 s, 20 s, 30 s, and so on.
         */
        val workRequest = OneTimeWorkRequestBuilder<RefreshPushTopicsWorker>()
            .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()
    }
}
