/*
 * Koin worker definition that constructs RefreshPushTopicsWorker with three arguments, each
 * resolved by type from the scope; definition parameters are unused.
 */
package di

import de.dorvonor.oneplatform.features.push.worker.RefreshPushTopicsWorker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RefreshTopicsWorkerDefinition : Function2<Scope, ParametersHolder, RefreshPushTopicsWorker> {
    override fun invoke(scope: Scope, it: ParametersHolder): RefreshPushTopicsWorker =
        RefreshPushTopicsWorker(scope.get(), scope.get(), scope.get())
}
