/*
 * Koin definition that ignores the scope and parameters and returns a HttpClientConfig built with
 * no arguments.
 */
package app.di2

import app.config.HttpClientConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigDefinition : (Scope, ParametersHolder) -> HttpClientConfig {
    override fun invoke(scope: Scope, params: ParametersHolder): HttpClientConfig {
        return HttpClientConfig()
    }
}
