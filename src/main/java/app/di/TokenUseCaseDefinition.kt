/*
 * Builds the logged-out trigger use case on top of the auth-state flow provider, and AppModules
 * resolves it through the LoggedOutTriggerUseCase binding.
 */
package app.di

import app.auth3.AuthStateFlowProvider
import app.auth3.LoggedOutTriggerUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition providing [LoggedOutTriggerUseCaseImpl]
 */
object TokenUseCaseDefinition : ((Scope, ParametersHolder) -> LoggedOutTriggerUseCaseImpl) {
    /**
     * Each call also creates a new AuthStateFlowProviderImpl through that provider's factory.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LoggedOutTriggerUseCaseImpl =
        LoggedOutTriggerUseCaseImpl(
            authStateProvider = scope.get<AuthStateFlowProvider>(),
        )
}
