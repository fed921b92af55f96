/*
 * Wraps the ServiceClients instance in an auth client adapter, and AppModules registers it as a
 * factory, so each lookup gets a new adapter.
 */
package app.di

import app.auth.AuthClientAdapter
import app.network.ServiceClients
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteDataSourceDefinition : ((Scope, ParametersHolder) -> AuthClientAdapter) {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthClientAdapter =
        AuthClientAdapter(
            authClient = scope.get<ServiceClients>(),
        )
}
