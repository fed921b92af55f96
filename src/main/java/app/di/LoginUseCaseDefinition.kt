/*
 * Builds the refreshed-access-token use case, which AppModules resolves through the
 * GetRefreshedAccessTokenUseCase binding.
 */
package app.di

import app.auth.AuthenticationRepository
import app.auth3.GetRefreshedAccessTokenUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition providing [GetRefreshedAccessTokenUseCaseImpl]
 */
object LoginUseCaseDefinition : ((Scope, ParametersHolder) -> GetRefreshedAccessTokenUseCaseImpl) {
    /**
     * Each lookup creates a new instance, and all of them share the single
     * AuthenticationRepository passed in here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetRefreshedAccessTokenUseCaseImpl =
        GetRefreshedAccessTokenUseCaseImpl(
            authRepository = scope.get<AuthenticationRepository>(),
        )
}
