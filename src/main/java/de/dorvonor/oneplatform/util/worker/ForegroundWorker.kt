/*
 * Adds three abstract hooks to CoroutineWorker. Nothing here calls them, so each subclass decides
 * when they run.
 */
package de.dorvonor.oneplatform.util.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** A coroutine worker that is told when its work starts, succeeds or fails. */
abstract class ForegroundWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    abstract fun onWorkStarted()
    abstract fun onWorkSucceeded()
    abstract fun onWorkFailed()
}
