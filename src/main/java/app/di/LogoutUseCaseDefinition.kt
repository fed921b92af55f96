/*
 * Builds LoginUseCaseImpl, which AppModules binds to LoginUseCase, and each factory lookup gets a
 * new instance over the shared AuthenticationRepository single.
 */
package app.di

import app.auth.AuthenticationRepository
import app.auth3.LoginUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition providing [LoginUseCaseImpl]
 */
object LogoutUseCaseDefinition : ((Scope, ParametersHolder) -> LoginUseCaseImpl) {
    override fun invoke(scope: Scope, params: ParametersHolder): LoginUseCaseImpl =
        LoginUseCaseImpl(
            authRepository = scope.get<AuthenticationRepository>(),
        )
}
