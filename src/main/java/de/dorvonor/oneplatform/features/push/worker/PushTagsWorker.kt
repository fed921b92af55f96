/*
 * Runs as WorkManager work that sends cached push tags to the server, but only while a network
 * connection is up. A false result from the repository leads to a retry with backoff, and after
 * enough attempts the work fails.
 */
package de.dorvonor.oneplatform.features.push.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import app.push.PushRepository
import logging.Logger
import java.util.concurrent.TimeUnit

class PushTagsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val pushRepository: PushRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        Logger.info("Push Tag Topics to pushwoosh. Run attempt number $runAttemptCount")
        // runAttemptCount is 0 on the first run, so the work fails on its twelfth run, when the
        // count is 11.
        if (runAttemptCount > 10) {
            Logger.warn("Too many run attempts")
            return Result.failure()
        }
        return if (pushRepository.updateTagsFromCacheOnServer()) Result.success() else Result.retry()
    }

    companion object {
        /**
         * Exponential backoff from 10 s gives retry delays of 10 s, 20 s, 40 s, and so on.
         */
        val workRequest: OneTimeWorkRequest = OneTimeWorkRequestBuilder<PushTagsWorker>()
            .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
            .setBackoffCriteria(
                androidx.work.BackoffPolicy.EXPONENTIAL,
                10000L,
                TimeUnit.MILLISECONDS
            )
            .build()
    }
}
