package app.di7

import app.auth.callback.ApiService
import app.auth3.AuthStateFlowProvider
import app.billing.PurchaseRepository
import app.connectivity.AppDependencies
import purchase.PurchasesProvider
import app.di2.AppModules
import zaldevan.ZaldeVanManagerImpl
import pur.PurStore

object ControllerDefinition : Function2<op.b_2, lp.a_2, ZaldeVanManagerImpl> {
    override fun invoke(
        scope: op.b_2,
        scopeParams: lp.a_2
    ): ZaldeVanManagerImpl {
        // The coroutine scope and dispatcher are looked up by qualifier, so other scopes or
        // dispatchers of the same type are not picked up here.
        val applicationScope = scope.a(null, un.c0_2::class, AppModules.applicationScope) as un.c0_2
        val dispatcher = scope.a(null, un.z_2::class, AppModules.defaultDispatcher) as un.z_2
        // Constructor arguments are positional; their order must match the manager's parameter
        // list.
        return ZaldeVanManagerImpl(
            applicationScope,
            dispatcher,
            scope.a(null, ApiService::class, null) as ApiService,
            scope.a(null, PurchasesProvider::class, null) as PurchasesProvider,
            scope.a(null, AuthStateFlowProvider::class, null) as AuthStateFlowProvider,
            scope.a(null, PurchaseRepository::class, null) as PurchaseRepository,
            scope.a(null, PurStore::class, null) as PurStore,
            scope.a(null, AppDependencies::class, null) as AppDependencies,
        )
    }
}
