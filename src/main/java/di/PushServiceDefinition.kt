package di

import app.di2.AppModules
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import push.PushRepository

/**
 * Wires the push repository; only the application scope is qualified, every other dependency
 * resolves by type.
 */
internal class PushServiceDefinition : Function2<Scope, ParametersHolder, PushRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): PushRepository {
        return PushRepository(
            applicationScope = scope.get(qualifier = AppModules.applicationScope),
            pushwoosh = scope.get(),
            source = scope.get(),
            store = scope.get(),
            resource = scope.get(),
            workManager = scope.get(),
            connectivityUseCase = scope.get(),
        )
    }
}
