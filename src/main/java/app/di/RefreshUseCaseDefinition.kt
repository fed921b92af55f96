/*
 * Builds the account data fetcher from the authentication repository, and DataUseCaseDefinition
 * receives it through the AccountDataFetcher binding.
 */
package app.di

import app.auth.AuthenticationRepository
import app.auth3.AccountDataFetcherImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition providing [AccountDataFetcherImpl]
 */
object RefreshUseCaseDefinition : ((Scope, ParametersHolder) -> AccountDataFetcherImpl) {
    /**
     * Because this is a factory, a new fetcher is created for every data provider that is built.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): AccountDataFetcherImpl =
        AccountDataFetcherImpl(
            authRepository = scope.get<AuthenticationRepository>(),
        )
}
