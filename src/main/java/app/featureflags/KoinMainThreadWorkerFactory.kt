/*
 * Lets WorkManager create workers from Koin, looking each one up by a qualifier named after the
 * worker class and passing the work parameters to its definition.
 */
package app.featureflags

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class KoinMainThreadWorkerFactory : WorkerFactory(), KoinComponent {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = runBlocking(Dispatchers.Main) {
        // The lookup runs on the main dispatcher while runBlocking holds the calling thread until
        // it returns.
        getKoin().get(qualifier = named(workerClassName)) {
            parametersOf(workerParameters)
        }
    }
}
