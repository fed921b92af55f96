/*
 * Wires the access-token use case to the shared authentication repository, and AppModules resolves
 * it through the GetAccessTokenUseCase binding.
 */
package app.di

import app.auth3.GetAccessTokenUseCaseImpl
import app.auth.AuthenticationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition providing [GetAccessTokenUseCaseImpl]
 */
object AuthUseCaseDefinition : ((Scope, ParametersHolder) -> GetAccessTokenUseCaseImpl) {
    /**
     * Each lookup returns a new instance, but all of them read the same repository single.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetAccessTokenUseCaseImpl =
        GetAccessTokenUseCaseImpl(
            authRepository = scope.get<AuthenticationRepository>(),
        )
}
