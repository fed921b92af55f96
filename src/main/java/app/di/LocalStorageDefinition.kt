/*
 * Builds the account authenticator from a logout use case and the Android context, and AppModules
 * registers it as a factory.
 */
package app.di

import android.content.Context
import app.auth.AccountAuthenticator
import app.auth3.LogoutUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocalStorageDefinition : ((Scope, ParametersHolder) -> AccountAuthenticator) {
    /**
     * The logout use case resolves through the LogoutUseCase binding, so it works on the shared
     * authentication repository.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AccountAuthenticator =
        AccountAuthenticator(
            logoutUseCase = scope.get<LogoutUseCase>(),
            context = scope.get<Context>()
        )
}
