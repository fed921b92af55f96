/*
 * Koin definition that assembles PushRepository from seven dependencies taken from the scope;
 * definition parameters are ignored.
 */
package di

import app.di2.AppModules
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.push.PushRepository

internal class PushServiceDefinition : Function2<Scope, ParametersHolder, PushRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): PushRepository {
        // The coroutine scope comes from the applicationScope qualifier; every other argument is
        // resolved by its parameter type.
        return PushRepository(
            scope = scope.get(qualifier = AppModules.applicationScope),
            pushwoosh = scope.get(),
            remoteTags = scope.get(),
            localTags = scope.get(),
            settings = scope.get(),
            workManager = scope.get(),
            NetworkConnectivityUseCase = scope.get(),
        )
    }
}
