package app.di

import android.content.Context
import androidx.work.WorkerParameters
import app.auth.AuthClientAdapter
import de.dorvonor.oneplatform.manager.manager.authmanager.worker.InvalidateTokenWorker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InvalidateTokenWorkerDefinition  : ((Scope, ParametersHolder) -> InvalidateTokenWorker) {

    /**
     * Koin definition for providing [InvalidateTokenWorker]
     * @param scope The scope to retrieve [Context], [WorkerParameters] and [AuthClientAdapter] from.
     * @param params The scope parameters (not used in this definition).
     * @return The initialized [InvalidateTokenWorker].
     */
    override fun invoke(scope: Scope, params: ParametersHolder): InvalidateTokenWorker
    {
        // Registered with worker(), so Koin builds this when WorkManager asks for the worker
        // class. WorkerParameters are not declared in appModule and are resolved from that lookup.
        // AuthClientAdapter is a factory, so each worker gets a new adapter.
        return InvalidateTokenWorker(
            appContext = scope.get<android.content.Context>(),
            workerParams = scope.get<androidx.work.WorkerParameters>(),
            authClientAdapter = scope.get<AuthClientAdapter>()
        )
    }
}
