/*
 * Koin definition that builds an ApiClient, taking its config argument from the Koin scope by
 * type; parameters are ignored.
 */
package app.di2

import app.config.ApiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigServiceDefinition : (Scope, ParametersHolder) -> ApiClient {
    override fun invoke(scope: Scope, params: ParametersHolder): app.config.ApiClient {
        return app.config.ApiClient(config = scope.get())
    }
}
