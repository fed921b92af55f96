/*
 * Koin definition that returns a UriSchemeResolver built with no arguments; it uses neither the
 * scope nor the parameters.
 */
package app.di2

import app.featureflags.UriSchemeResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultProviderDefinition : (Scope, ParametersHolder) -> UriSchemeResolver {
    override fun invoke(scope: Scope, params: ParametersHolder): app.featureflags.UriSchemeResolver {
        return app.featureflags.UriSchemeResolver()
    }
}
