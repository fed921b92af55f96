/*
 * Builds the manager for Koin by taking the application coroutine scope and default dispatcher by
 * their qualifiers, then six more dependencies by type, and passing all eight to
 * ZaldeVanManagerImpl.
 */
package app.di7

import app.auth.callback.ApiService
import app.auth3.AuthStateFlowProvider
import app.billing.PurchaseRepository
import app.connectivity.AppDependencies
import purchase.PurchasesProvider
import app.di2.AppModules
import zaldevan.ZaldeVanManagerImpl
import pur.PurStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ControllerDefinition : (Scope, ParametersHolder) -> ZaldeVanManagerImpl {
    override fun invoke(
        scope: Scope,
        scopeParams: ParametersHolder
    ): ZaldeVanManagerImpl {
        // Both lookups are qualified, so each needs a definition registered under that AppModules
        // name or the get fails.
        val applicationScope = scope.get<CoroutineScope>(AppModules.applicationScope)
        val dispatcher = scope.get<CoroutineDispatcher>(AppModules.defaultDispatcher)
        // Arguments are passed by position, so their order must match the constructor's parameter
        // order.
        return ZaldeVanManagerImpl(
            applicationScope,
            dispatcher,
            scope.get<ApiService>(),
            scope.get<PurchasesProvider>(),
            scope.get<AuthStateFlowProvider>(),
            scope.get<PurchaseRepository>(),
            scope.get<PurStore>(),
            scope.get<AppDependencies>(),
        )
    }
}
