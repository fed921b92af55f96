/*
 * Builds LogoutUseCaseImpl, which AppModules binds to LogoutUseCase, and the account authenticator
 * definition resolves it when it is built.
 */
package app.di

import app.auth.AuthenticationRepository
import app.auth3.LogoutUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition providing [LogoutUseCaseImpl]
 */
object SettingsUseCaseDefinition : ((Scope, ParametersHolder) -> LogoutUseCaseImpl) {
    /**
     * It receives the shared AuthenticationRepository single.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LogoutUseCaseImpl =
        LogoutUseCaseImpl(
            authRepository = scope.get<AuthenticationRepository>(),
        )
}
