/*
 * Combines the auth-state provider and the account data fetcher into one data provider, which
 * AppModules resolves through the AccountDataProvider binding.
 */
package app.di

import app.auth3.AccountDataFetcher
import app.auth3.AccountDataProviderImpl
import app.auth3.AuthStateFlowProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition providing [AccountDataProviderImpl]
 */
object DataUseCaseDefinition : ((Scope, ParametersHolder) -> AccountDataProviderImpl) {
    /**
     * Both dependencies are factories too, so each call builds fresh ones, each wrapping the same
     * AuthenticationRepository single.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AccountDataProviderImpl =
        AccountDataProviderImpl(
            authStateProvider = scope.get<AuthStateFlowProvider>(),
            dataFetcher = scope.get<AccountDataFetcher>(),
        )
}
