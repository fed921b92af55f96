/*
 * Builds the auth-state flow provider that the data provider and logged-out trigger definitions
 * both resolve through the AuthStateFlowProvider binding.
 */
package app.di

import app.auth.AuthenticationRepository
import app.auth3.AuthStateFlowProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition providing [AuthStateFlowProviderImpl]
 */
object ProfileUseCaseDefinition : ((Scope, ParametersHolder) -> AuthStateFlowProviderImpl) {
    /**
     * Each of those lookups creates its own instance over the same repository single.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AuthStateFlowProviderImpl =
        AuthStateFlowProviderImpl(
            authRepository = scope.get<AuthenticationRepository>(),
        )
}
