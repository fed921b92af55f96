/*
 * Builds the account sync use case, which AppModules registers as a factory bound to
 * AccountSyncUseCase, so each lookup wraps the one shared AuthenticationRepository single.
 */
package app.di

import app.auth3.AccountSyncUseCaseImpl
import app.auth.AuthenticationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthSessionDefinition : (Scope, ParametersHolder) -> AccountSyncUseCaseImpl {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): AccountSyncUseCaseImpl {
        return AccountSyncUseCaseImpl(
            authRepository = scope.get<AuthenticationRepository>()
        )
    }

}
