/*
 * Helpers for worker tests. runWorker fills WorkerParameters by hand, with a random id, zeros for
 * run attempt and generation, a new single-thread executor, and progress and foreground callbacks
 * that complete at once. KoinWorkerFactory then creates the worker by class name, and doWork runs
 * on IO while the main looper is idled every 10 ms, with no time limit, unlike until. stopWork
 * blocks until all work is cancelled and then drains the main looper.
 */
package work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import java.util.UUID
import java.util.concurrent.Executors
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.robolectric.Shadows.shadowOf
import testsupport.StubbedApp

/**
 * Builds the worker through the app's Koin worker definitions, as WorkManager would, and runs it once
 * off the main thread, which keeps running its queue meanwhile (Coil posts to it).
 */
fun runWorker(context: Context, worker: Class<out CoroutineWorker>, tags: Set<String> = emptySet(), input: Data = Data.EMPTY): ListenableWorker.Result {
    val executor = Executors.newSingleThreadExecutor()
    val params = WorkerParameters(UUID.randomUUID(), input, tags, WorkerParameters.RuntimeExtras(),
        0, 0, executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), KoinWorkerFactory(),
        { _, _, _ -> Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) })
    val instance = KoinWorkerFactory().createWorker(context, worker.name, params) as CoroutineWorker
    val result = GlobalScope.async(Dispatchers.IO) { instance.doWork() }
    while (!result.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // runBlocking only collects the result that is already finished, or rethrows the worker's
    // exception.
    return runBlocking { result.await() }
}

/**
 * Cancels the test's work and runs what WorkManager posted to the main thread for it, so that no
 * worker finishing later reaches the next test's main thread.
 */
fun StubbedApp.stopWork() {
    androidx.work.WorkManager.getInstance(context).cancelAllWork().result.get()
    shadowOf(Looper.getMainLooper()).idle()
}
