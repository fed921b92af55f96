package app.di6

import app.userdata.UserRepository
import app.di2.AppModules
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreDependenciesFactory {
    /**
     * Builds the repository from the Koin scope; the coroutine scope is looked up by the
     * application-scope qualifier, every other dependency by type alone.
     */
    val instance: (Scope, ParametersHolder) -> UserRepository = { scope: Scope, _: ParametersHolder ->
        UserRepository(
            applicationScope = scope.get(qualifier = AppModules.applicationScope),
            appSettings = scope.get(),
            pianoService = scope.get(),
            workManager = scope.get(),
            billingDataSource = scope.get(),
            accountDataProvider = scope.get(),
            authStateFlowProvider = scope.get(),
        )
    }
}
