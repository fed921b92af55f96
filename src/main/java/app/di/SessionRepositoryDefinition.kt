package app.di

import app.auth.AccountRepository
import app.auth.AuthenticationActor
import app.auth.AuthenticationRepository
import app.di2.AppModules as CoroutineScopeModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the [AuthenticationRepository] singleton
 */
object SessionRepositoryDefinition : ((Scope, ParametersHolder) -> AuthenticationRepository) {
    /**
     * Koin definition for providing [AuthenticationRepository].
     * @param scope The scope to retrieve dependencies from.
     * @param params The scope parameters (not used in this definition).
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = AuthenticationRepository(
        accountRepository = scope.get<AccountRepository>(),
        authenticationActor = scope.get<AuthenticationActor>(),
        scope = scope.get(CoroutineScopeModule.applicationScope)
    )
}
