/*
 * Koin worker definition that constructs PushTagsWorker with three arguments, each resolved by
 * type from the scope; parameters are unused.
 */
package di

import de.dorvonor.oneplatform.features.push.worker.PushTagsWorker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PushTagsWorkerDefinition : Function2<Scope, ParametersHolder, PushTagsWorker> {
    override fun invoke(scope: Scope, it: ParametersHolder): PushTagsWorker =
        PushTagsWorker(scope.get(), scope.get(), scope.get())
}
