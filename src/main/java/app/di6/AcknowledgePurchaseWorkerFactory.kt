/*
 * Koin definition that builds AcknowledgePurchaseWorker for the worker registration in
 * billingModule.
 */
package app.di6

import de.dorvonor.oneplatform.data.core.worker.AcknowledgePurchaseWorker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AcknowledgePurchaseWorkerFactory {
    /**
     * The application context, worker parameters and acknowledge use case all come from the scope;
     * the ParametersHolder is ignored.
     */
    val instance: (Scope, ParametersHolder) -> AcknowledgePurchaseWorker = { scope: Scope, _: ParametersHolder ->
        AcknowledgePurchaseWorker(
            appContext = scope.androidContext(),
            params = scope.get(),
            acknowledgePurchaseUseCase = scope.get()
        )
    }
}
