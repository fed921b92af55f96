/*
 * Builds the AuthenticationActor single, which SessionRepositoryDefinition resolves when the
 * authentication repository is first created.
 */
package app.di

import androidx.work.WorkManager
import app.auth.AuthenticationActor
import app.di2.AppModules as CoroutineScopeModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the [AuthenticationActor] singleton
 */
object SyncRepositoryDefinition : ((Scope, ParametersHolder) -> AuthenticationActor) {
    /**
     * The types for authClient and accountStore are inferred from the actor's constructor
     * parameters, and the coroutine scope is looked up by the applicationScope qualifier.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        AuthenticationActor(
            authClient = scope.get(),
            accountStore = scope.get(),
            workManager = scope.get<WorkManager>(),
            scope = scope.get(CoroutineScopeModule.applicationScope)
        )
}
