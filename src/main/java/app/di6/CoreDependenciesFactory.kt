/*
 * Koin definition for UserRepository, which billingModule registers as a single created at start.
 */
package app.di6

import app.userdata.UserRepository
import app.di2.AppModules
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreDependenciesFactory {
    /**
     * The coroutine scope is resolved under the applicationScope qualifier, and the other
     * dependencies by type; the ParametersHolder is ignored.
     */
    val instance: (Scope, ParametersHolder) -> UserRepository = { scope: Scope, _: ParametersHolder ->
        UserRepository(
            scope = scope.get(qualifier = AppModules.applicationScope),
            productApi = scope.get(),
            termsApi = scope.get(),
            workManager = scope.get(),
            settingsStore = scope.get(),
            accessDao = scope.get(),
            subscriptionDao = scope.get(),
        )
    }
}
